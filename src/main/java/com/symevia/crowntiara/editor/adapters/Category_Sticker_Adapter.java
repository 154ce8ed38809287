/*
 * Drives a horizontal category bar for the sticker picker, one image cell per entry in
 * category_sticker_arraylist. Selection is kept in the items themselves as the string "yes" or
 * "no" in view_vis, and a bottom marker is shown on the selected cell. A tap marks only the tapped
 * item as selected and rebinds the bar. It then maps the category name to an image array in
 * Constants and puts a new Sticker_Adapter on the static Category_Sticker_Activity.gridView_list.
 * That grid must therefore exist before any cell is tapped.
 */
package com.symevia.crowntiara.editor.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.editor.Category_Sticker_Activity;
import com.symevia.crowntiara.editor.arraylist.Category_Sticker_Arraylist;
import com.symevia.crowntiara.utility.ConnectionDetector;
import com.symevia.crowntiara.utility.Constants;
import com.symevia.crowntiara.utility.GlobalFunction;
import com.symevia.crowntiara.utility.SharedPreferenceManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class Category_Sticker_Adapter extends RecyclerView.Adapter<Category_Sticker_Adapter.Category_Sticker_Viewholder> {
    Activity context;
    ArrayList<Category_Sticker_Arraylist> category_sticker_arraylist;

    LayoutInflater inflater;
    String[] arr_image;

    HttpURLConnection con;
    int responseCode;
    SharedPreferenceManager sharedPreferenceManager;
    ConnectionDetector connectionDetector;
    GlobalFunction globalFunction;

    /**
     * Keeps the caller's list rather than a copy, so selection flags written in the click handler
     * change the caller's items too.
     */
    public Category_Sticker_Adapter(Activity context, ArrayList<Category_Sticker_Arraylist> category_sticker_arraylist) {
        this.context = context;
        this.category_sticker_arraylist = category_sticker_arraylist;
        connectionDetector = new ConnectionDetector(this.context);
        globalFunction = new GlobalFunction(this.context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedPreferenceManager = new SharedPreferenceManager(this.context);

    }




    @Override
    public Category_Sticker_Adapter.Category_Sticker_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_category_item, parent, false);
        return new Category_Sticker_Adapter.Category_Sticker_Viewholder(view);
    }

    @Override
    public void onBindViewHolder(final Category_Sticker_Viewholder viewholder, final int position) {

        // A quarter of the screen width per cell, so four cells fit across; for example 1080 px
        // wide gives 270 px cells.
        int width = (this.context.getResources().getDisplayMetrics().widthPixels / 4);
        viewholder.ll_emoji.getLayoutParams().width = width;
        viewholder.ll_emoji.requestLayout();
        // Only the exact string "yes" shows the marker; any other value, including a missing "no",
        // hides it.
        if (category_sticker_arraylist.get(position).getView_vis().equals("yes")) {
            viewholder.bottom_view.setVisibility(View.VISIBLE);
        } else {
            viewholder.bottom_view.setVisibility(View.GONE);
        }
        viewholder.iv_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every flag before setting the tapped one, so exactly one item is marked
                // as selected afterwards.
                for (int i = 0; i < category_sticker_arraylist.size(); i++) {
                    category_sticker_arraylist.get(i).setView_vis("no");
                }
                category_sticker_arraylist.get(position).setView_vis("yes");
                // Rebinds all cells so the marker moves from the old cell to the new one.
                Category_Sticker_Adapter.this.notifyDataSetChanged();
                // The name must match one of these lowercase strings exactly; an unmatched name
                // still moves the marker but leaves the grid showing the previous category.
                if (category_sticker_arraylist.get(position).getCategory_name().equals("birthday")) {
                    // Each branch builds a new Sticker_Adapter and stores it in the activity's
                    // static field before attaching it, so other code reading that field sees the
                    // adapter currently in use.
                    Category_Sticker_Activity.sticker_adapter = new Sticker_Adapter(context, Constants.birthday_category_images);
                    Category_Sticker_Activity.gridView_list.setAdapter(Category_Sticker_Activity.sticker_adapter);
                    Category_Sticker_Activity.sticker_adapter.notifyDataSetChanged();
                } else if (category_sticker_arraylist.get(position).getCategory_name().equals("christmas")) {
                    Category_Sticker_Activity.sticker_adapter = new Sticker_Adapter(context, Constants.christmas_category_images);
                    Category_Sticker_Activity.gridView_list.setAdapter(Category_Sticker_Activity.sticker_adapter);
                    Category_Sticker_Activity.sticker_adapter.notifyDataSetChanged();
                } else if (category_sticker_arraylist.get(position).getCategory_name().equals("comments")) {
                    Category_Sticker_Activity.sticker_adapter = new Sticker_Adapter(context, Constants.comment_category_images);
                    Category_Sticker_Activity.gridView_list.setAdapter(Category_Sticker_Activity.sticker_adapter);
                    Category_Sticker_Activity.sticker_adapter.notifyDataSetChanged();
                } else if (category_sticker_arraylist.get(position).getCategory_name().equals("love")) {
                    Category_Sticker_Activity.sticker_adapter = new Sticker_Adapter(context, Constants.love_category_images);
                    Category_Sticker_Activity.gridView_list.setAdapter(Category_Sticker_Activity.sticker_adapter);
                    Category_Sticker_Activity.sticker_adapter.notifyDataSetChanged();
                } else if (category_sticker_arraylist.get(position).getCategory_name().equals("selfie")) {
                    Category_Sticker_Activity.sticker_adapter = new Sticker_Adapter(context, Constants.selfie_category_images);
                    Category_Sticker_Activity.gridView_list.setAdapter(Category_Sticker_Activity.sticker_adapter);
                    Category_Sticker_Activity.sticker_adapter.notifyDataSetChanged();
                } else if (category_sticker_arraylist.get(position).getCategory_name().equals("hair")) {
                    Category_Sticker_Activity.sticker_adapter = new Sticker_Adapter(context, Constants.hair_category_images);
                    Category_Sticker_Activity.gridView_list.setAdapter(Category_Sticker_Activity.sticker_adapter);
                    Category_Sticker_Activity.sticker_adapter.notifyDataSetChanged();
                } else if (category_sticker_arraylist.get(position).getCategory_name().equals("googles")) {
                    Category_Sticker_Activity.sticker_adapter = new Sticker_Adapter(context, Constants.googles_category_images);
                    Category_Sticker_Activity.gridView_list.setAdapter(Category_Sticker_Activity.sticker_adapter);
                    Category_Sticker_Activity.sticker_adapter.notifyDataSetChanged();
                }





            }
        });

        // Integer.valueOf turns the photo value into an Integer, which Glide loads as a drawable
        // resource id; the value must therefore be numeric.
        Glide.with(context).load(Integer.valueOf(category_sticker_arraylist.get(position).getPhoto())).apply(new RequestOptions()).into(viewholder.iv_emoji);
    }

    /**
     * Converts dp to pixels with the system display density, truncating the result; for example 5
     * dp at density 1.5 gives 7.5, returned as 7.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    @Override
    public int getItemCount() {
        return category_sticker_arraylist.size();
    }

    /**
     * Holds the sized container, the tappable image and the selection marker for one category
     * cell.
     */
    public class Category_Sticker_Viewholder extends RecyclerView.ViewHolder {


        ImageView iv_emoji;
        RelativeLayout ll_emoji;
        View bottom_view;

        public Category_Sticker_Viewholder(View itemView) {
            super(itemView);
            ll_emoji = itemView.findViewById(R.id.ll_emoji);
            bottom_view = itemView.findViewById(R.id.bottom_view);
            iv_emoji = itemView.findViewById(R.id.iv_emoji);
        }
    }
}
