/*
 * Maps each font name to a file path under assets/fonts and loads it with Typeface.createFromAsset
 * on first request. Loaded typefaces go into a static map shared by all instances. Later calls
 * from any manager return the same object without reading the assets again. Each public getter
 * only fixes the name, so adding a font means a getter plus a matching .ttf file.
 */
package com.symevia.crowntiara.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * The text fonts, each loaded once from assets/fonts/NAME.ttf.
 */
public class TypefaceManager {

    /**
     * Static, so a typeface loaded through one manager is returned by every other.
     */
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();
    AssetManager assetManager;

    /**
     * The context argument is not kept; only the asset manager is used.
     */
    public TypefaceManager(AssetManager assetManager, Context context) {
        this.assetManager = assetManager;
    }

    private Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            // For a name N the path is fonts/N.ttf. If that asset cannot be loaded,
            // createFromAsset throws before the put, so nothing is cached for that name.
            typeface = Typeface.createFromAsset(assetManager, "fonts/" + name + ".ttf");
            typefaces.put(name, typeface);
        }
        return typeface;
    }

    public Typeface getAller_Display() {
        // Each getter passes a name that must match the file's base name exactly, case included,
        // since asset paths are case-sensitive.
        return getTypeface("Aller_Display");
    }

    public Typeface getAller_Lt() {
        return getTypeface("Aller_Lt");
    }

    public Typeface getAller_Regular() {
        return getTypeface("Aller_Regular");
    }

    public Typeface getAndale_Mono() {
        return getTypeface("Andale_Mono");
    }

    public Typeface getApple_Braille() {
        return getTypeface("Apple_Braille");
    }

    public Typeface getArial_Rounded_Bold() {
        return getTypeface("Arial_Rounded_Bold");
    }

    public Typeface getArial_Black() {
        return getTypeface("Arial_Black");
    }

    public Typeface getArial_Narrow() {
        return getTypeface("Arial_Narrow");
    }

    public Typeface getBaskerville() {
        return getTypeface("Baskerville");
    }

    public Typeface getBigCaslon() {
        return getTypeface("BigCaslon");
    }

    public Typeface getCaviar_Dreams() {
        return getTypeface("Caviar_Dreams");
    }

    public Typeface getChalkboard() {
        return getTypeface("Chalkboard");
    }

    public Typeface getFutura_Medium() {
        return getTypeface("Futura_Medium");
    }

    public Typeface getGillSans() {
        return getTypeface("GillSans");
    }

    public Typeface getKeyboard() {
        return getTypeface("Keyboard");
    }

    public Typeface getOstrich_Black() {
        return getTypeface("Ostrich_Black");
    }

    public Typeface getOstrich_Light() {
        return getTypeface("Ostrich_Light");
    }

    public Typeface getOstrich_Regular() {
        return getTypeface("Ostrich_Regular");
    }

    public Typeface getOswald_Heavy() {
        return getTypeface("Oswald_Heavy");
    }

    public Typeface getOswald_Light() {
        return getTypeface("Oswald_Light");
    }

    public Typeface getOswald_Medium() {
        return getTypeface("Oswald_Medium");
    }

    public Typeface getOswald_Regular() {
        return getTypeface("Oswald_Regular");
    }

    public Typeface getOswald_Stencil() {
        return getTypeface("Oswald_Stencil");
    }

    public Typeface getSystem_San_Francisco_Display_Regular() {
        return getTypeface("System_San_Francisco_Display_Regular");
    }

    public Typeface getVerdana() {
        return getTypeface("Verdana");
    }
}
