// Stand-in for com.zhihu.android:matisse (not served): the picker screen. It lists the device's
// media of the asked types (MediaStore), less what the filters leave out, lets up to the allowed
// number be checked, and returns them as Items under MediaPicker.EXTRA_RESULT_SELECTION.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MediaFilter;
import unnamed.MediaPicker;

public class MatisseActivity extends Activity {
    private final ArrayList<Item> items = new ArrayList<>();
    private ListView list;
    private int maxSelectable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSelectable = getIntent().getIntExtra(MediaPicker.EXTRA_MAX_SELECTABLE, 1);
        ArrayList<String> types = getIntent().getStringArrayListExtra(MediaPicker.EXTRA_MIME_TYPES);
        load(types == null ? new ArrayList<>() : types);

        List<String> names = new ArrayList<>();
        for (Item item : items) names.add(new File(item.data == null ? item.uriString : item.data).getName());
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<Item> selected = getIntent().getParcelableArrayListExtra(MediaPicker.EXTRA_SELECTED);
        if (selected != null) {
            for (Item item : selected) {
                int index = items.indexOf(item);
                if (index >= 0) list.setItemChecked(index, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (picked().size() > maxSelectable) list.setItemChecked(position, false);
            if (MediaPicker.selectedListener != null) {
                List<Uri> uris = new ArrayList<>();
                List<String> paths = new ArrayList<>();
                for (Item item : picked()) {
                    uris.add(item.uri);
                    paths.add(item.data);
                }
                MediaPicker.selectedListener.onSelected(picked(), uris, paths);
            }
        });

        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPicker.EXTRA_RESULT_SELECTION, picked()));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private ArrayList<Item> picked() {
        ArrayList<Item> picked = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (list.isItemChecked(i)) picked.add(items.get(i));
        }
        return picked;
    }

    private void load(List<String> types) {
        Uri files = MediaStore.Files.getContentUri("external");
        String[] projection = {"_id", "mime_type", "_data", "_size", "duration", "width", "height"};
        String selection = "mime_type IN (" + TextUtils.join(",", Collections.nCopies(types.size(), "?")) + ")";
        try (Cursor c = getContentResolver().query(files, projection, selection, types.toArray(new String[0]), "date_added DESC")) {
            while (c != null && c.moveToNext()) {
                Item item = new Item(c.getLong(0), c.getString(1), ContentUris.withAppendedId(files, c.getLong(0)),
                        c.getString(2), c.getLong(3), c.getLong(4), c.getInt(5), c.getInt(6));
                boolean accepted = true;
                for (MediaFilter filter : MediaPicker.filters) accepted &= filter.accept(item);
                if (accepted) items.add(item);
            }
        } catch (RuntimeException e) {
            // no media provider: nothing to offer
        }
    }
}
