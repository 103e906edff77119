/*
 * Opens the system picker for the data URI passed in its launching intent, turns the picked item
 * into a file path, and hands the path list to SdkEntry.onCustomizeAlbum before closing.
 */
package com.ve.demo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.dordavia.SdkEntry;

import java.util.ArrayList;

/**
 * 功能：演示相册集成
 */
public class AlbumActivity extends Activity {
    //系统相册请求码
    private final int REQUESTCODE_FOR_SYSTEM_ALBUM = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The picker launches straight away and no layout is set, so the user sees only the
        // picker.
        startActivityForResult(new Intent(Intent.ACTION_PICK, getIntent().getData()), REQUESTCODE_FOR_SYSTEM_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_FOR_SYSTEM_ALBUM) {
            //在此处理从系统相册返回的媒体文件
            if (data != null) {
                ArrayList<String> listPath = new ArrayList<>();
                Uri selectImage = data.getData();

                // file URIs carry the path directly; other URIs are resolved by querying the
                // MediaStore DATA column.
                if (ContentResolver.SCHEME_FILE.equals(selectImage.getScheme())) {
                    listPath.add(selectImage.getPath());
                } else {
                    String[] filePathColumn = {MediaStore.MediaColumns.DATA};
                    Cursor cursor = getContentResolver().query(selectImage, filePathColumn, null, null, null);
                    try {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // A path is added only if a row exists and the column is present;
                        // otherwise an empty list is still passed on.
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            listPath.add(cursor.getString(columnIndex));
                        }
                    } finally {
                        cursor.close();
                    }
                }

                SdkEntry.onCustomizeAlbum(this, listPath);
            }
        }
        // Runs for every result, including a cancelled pick, so the activity never stays on
        // screen.
        finish();
    }
}
