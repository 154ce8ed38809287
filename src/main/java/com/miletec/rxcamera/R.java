package com.miletec.rxcamera;

public final class R {}
