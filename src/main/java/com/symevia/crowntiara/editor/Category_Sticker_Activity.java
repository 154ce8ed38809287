/*
 * Shows a sticker picker with a grid of stickers and a vertical list of categories. onCreate sizes
 * the grid to the screen width and fills it from Constants.birthday_category_images. It then
 * builds the category list from the parallel arrays Constants.category_images and
 * Constants.category_names. The grid view and sticker adapter sit in static fields that outlive
 * the instance, so onDestroy resets both to null. Leaving the screen, by the back key or the back
 * icon, ends with a slide-down animation.
 */
package com.symevia.crowntiara.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.crowntiara.R;
import com.symevia.crowntiara.editor.adapters.Category_Sticker_Adapter;
import com.symevia.crowntiara.editor.adapters.Sticker_Adapter;
import com.symevia.crowntiara.editor.arraylist.Category_Sticker_Arraylist;
import com.symevia.crowntiara.editor.arraylist.Sticker_Arraylist;
import com.symevia.crowntiara.utility.ConnectionDetector;
import com.symevia.crowntiara.utility.Constants;
import com.symevia.crowntiara.utility.GlobalFunction;
import com.symevia.crowntiara.utility.SharedPreferenceManager;

import java.util.ArrayList;

public class Category_Sticker_Activity extends AppCompatActivity {

    /**
     * Static, so Category_Sticker_Adapter can swap the grid's adapter. onDestroy clears this view
     * and the sticker adapter below so the finished activity is not kept.
     */
    public static GridView gridView_list;
    GlobalFunction global_function;

    public static Sticker_Adapter sticker_adapter;
    LayoutInflater inflater;
    ImageView iv_back;
    TextView tv_actionbar;
    RecyclerView rv_categories;
    SharedPreferenceManager sharedPreferenceManager;
    ConnectionDetector connectionDetector;
    ArrayList<Category_Sticker_Arraylist> category_sticker_arraylist = new ArrayList<>();
    ArrayList<Sticker_Arraylist> sticker_arraylist = new ArrayList<>();

    Category_Sticker_Adapter category_sticker_adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The theme is set before super.onCreate and setContentView so that the views inflated
        // next pick up AppTheme1 and not the manifest theme.
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_sticker_activity);
        // Target width of one grid cell in dp, used in the column count below.
        final float columnWidthDp = 100;

        final float density = this.getResources().getDisplayMetrics().density;

        // One column per 100dp of screen width. This truncates rather than rounds: 1080 px at
        // density 3.0 gives 1080 / 300 = 3.6, so 3 columns. Screens narrower than 100dp give 0.
        int columns = (int) (getResources().getDisplayMetrics().widthPixels / (density * columnWidthDp));

        gridView_list = findViewById(R.id.gridView_list);
        tv_actionbar = findViewById(R.id.tv_actionbar);
        tv_actionbar.setText(getString(R.string.select_sticker));
        gridView_list.setNumColumns(columns);
        inflater = LayoutInflater.from(Category_Sticker_Activity.this);

        sharedPreferenceManager = new SharedPreferenceManager(Category_Sticker_Activity.this);
        // The grid always opens on the birthday sticker set, whichever category is later chosen in
        // the list.
        sticker_adapter = new Sticker_Adapter(Category_Sticker_Activity.this, Constants.birthday_category_images);
        gridView_list.setAdapter(sticker_adapter);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        connectionDetector = new ConnectionDetector(Category_Sticker_Activity.this);
        rv_categories = findViewById(R.id.rv_categories);
        LinearLayoutManager manager = new LinearLayoutManager(Category_Sticker_Activity.this, LinearLayoutManager.VERTICAL, false);
        rv_categories.setLayoutManager(manager);

        // Clearing first means a re-run of this code does not append a second copy of every
        // category.
        category_sticker_arraylist.clear();
        global_function = new GlobalFunction(Category_Sticker_Activity.this);
        // The loop reads category_names with the same index as category_images, so the names array
        // must be at least as long as the images array, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < Constants.category_images.length; i++) {
            // Only index 0 gets the "yes" flag. With three categories the flags come out as yes,
            // no, no.
            if (i == 0) {
                category_sticker_arraylist.add(new Category_Sticker_Arraylist("yes", Constants.category_images[i], Constants.category_names[i]));
            } else {
                category_sticker_arraylist.add(new Category_Sticker_Arraylist("no", Constants.category_images[i], Constants.category_names[i]));
            }
        }

        category_sticker_adapter = new Category_Sticker_Adapter(Category_Sticker_Activity.this, category_sticker_arraylist);
        rv_categories.setAdapter(category_sticker_adapter);
        // The adapter was just attached with a full list, so this refresh only repeats what
        // setAdapter already triggers.
        category_sticker_adapter.notifyDataSetChanged();
        System.out.println("category_sticker_arraylist size-->" + category_sticker_arraylist.size());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The explicit finish is harmless, and
        // overridePendingTransition must follow it to replace the default exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_nochange, R.anim.slide_down);
    }

    @Override
    protected void onDestroy() {
        // Dropping the static references lets the destroyed activity, which the grid view and
        // adapter point back to, be garbage collected.
        super.onDestroy();
        gridView_list = null;
        sticker_adapter = null;
    }


}
