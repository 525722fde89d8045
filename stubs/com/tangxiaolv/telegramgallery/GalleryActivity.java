// Stand-in for the TelegramGallery library (not served by any registry): a small picker that
// lists the images of the shared Pictures folder whose type ("image/" + extension) is in the
// filter; the chosen path comes back as RESULT_OK with the extra "PHOTOS".
package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GalleryActivity extends Activity {
    private static final String FILTER = "filter";

    /**
     * This stub ignores singlePhoto and limit and always returns one path, unlike the library,
     * which honours both.
     */
    public static void openActivity(Activity activity, String[] filterMimeTypes, boolean singlePhoto, int limit, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GalleryActivity.class).putExtra(FILTER, filterMimeTypes), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> filter = Arrays.asList(getIntent().getStringArrayExtra(FILTER));
        final List<File> images = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && filter.contains("image/" + name.substring(name.lastIndexOf('.') + 1))) images.add(file);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, images));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(images.get(position).getPath());
            setResult(RESULT_OK, new Intent().putExtra("PHOTOS", photos));
            finish();
        });
        setContentView(list);
    }
}
