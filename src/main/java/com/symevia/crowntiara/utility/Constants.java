/*
 * Shared static tables and request codes. Frame indices used by the editor and the frame picker
 * index into images. Category positions pair category_images with category_names, and each
 * category has its own array of sticker drawable ids.
 */
package com.symevia.crowntiara.utility;

import com.symevia.crowntiara.R;

/**
 * Frames, sticker categories and stickers, and the request codes the screens share.
 */
public class Constants {

    /**
     * Request codes 101 to 103 stay distinct so one onActivityResult can route replies by code.
     */
    public static final int CAMERA_REQUEST = 101;
    public static final int PICK_IMAGE_REQUEST = 102;
    // Also sent back as a result code by the crop screen, so it must differ from RESULT_OK and RESULT_CANCELED.
    public static final int REQUEST_CODE_EditImage = 103;

    /**
     * Valid indices run from 0 to 3, and selected_frame values are used directly as indices here.
     */
    public static int[] images = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4};

    // Drawable ids as strings, index for index with category_names.
    public static String[] category_images = {
            String.valueOf(R.drawable.category_birthday), String.valueOf(R.drawable.category_christmas),
            String.valueOf(R.drawable.category_comments), String.valueOf(R.drawable.category_love),
            String.valueOf(R.drawable.category_selfie), String.valueOf(R.drawable.category_hair),
            String.valueOf(R.drawable.category_googles)};
    /**
     * Must keep the same length and order as category_images; for example, position 3 pairs the
     * love icon with "love".
     */
    public static String[] category_names = {"birthday", "christmas", "comments", "love", "selfie", "hair", "googles"};

    public static int[] birthday_category_images = {R.drawable.sticker_birthday_1, R.drawable.sticker_birthday_2};
    public static int[] christmas_category_images = {R.drawable.sticker_christmas_1, R.drawable.sticker_christmas_2};
    public static int[] comment_category_images = {R.drawable.sticker_comments_1, R.drawable.sticker_comments_2};
    public static int[] love_category_images = {R.drawable.sticker_love_1, R.drawable.sticker_love_2};
    public static int[] selfie_category_images = {R.drawable.sticker_selfie_1, R.drawable.sticker_selfie_2};
    public static int[] hair_category_images = {R.drawable.sticker_hair_1, R.drawable.sticker_hair_2};
    public static int[] googles_category_images = {R.drawable.sticker_googles_1, R.drawable.sticker_googles_2};
}
