// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no reachable registry serves:
// written from this project's callers only. The gallery screen is the system's content picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a picker for images / videos and reads its result. forResult starts the system content
 * picker; obtainMultipleResult turns what it returns into LocalMedia entries with a local file
 * path (content is copied into the app's cache), the MIME type, and the size of images.
 */
public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Activity getActivity() {
        return activity;
    }

    Fragment getFragment() {
        return fragment;
    }

    /** The media picked, from the result Intent of the picker. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        Object extra = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (extra instanceof List) {
            result.addAll((List<LocalMedia>) extra);
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // The count limit takes effect only here, by dropping picks beyond it, because the system
        // picker lets the user choose any number once several picks are allowed.
        int max = config.selectionMode == PictureConfig.SINGLE ? 1 : config.maxSelectNum;
        for (Uri uri : uris) {
            if (uri == null || result.size() >= max) continue;
            LocalMedia media = toLocalMedia(config, uri, data.getType());
            if (media != null) result.add(media);
        }
        return result;
    }

    private static LocalMedia toLocalMedia(PictureSelectionConfig config, Uri uri, String intentType) {
        Context context = config.appContext;
        String type = null;
        File file;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            file = new File(uri.getPath());
        } else {
            if (context == null) return null;
            ContentResolver resolver = context.getContentResolver();
            type = resolver.getType(uri);
            file = new File(context.getCacheDir(), "picture_selector_" + System.nanoTime() + "_" + displayName(resolver, uri));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) return null;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            } catch (Exception e) {
                return null;
            }
        }
        if (type == null) type = intentType;
        if (type == null || type.endsWith("/*")) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String guessed = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            type = guessed != null ? guessed : (config.mimeType == PictureMimeType.ofVideo() ? "video/mp4" : "image/jpeg");
        }
        int kind = PictureMimeType.isPictureType(type);
        // Picks of another kind, and GIFs when isGif is off, are dropped after the choice is made,
        // whereas PictureSelector keeps them out of its gallery.
        if (config.mimeType != PictureMimeType.ofAll() && kind != config.mimeType) return null;
        if (!config.isGif && type.equals("image/gif")) return null;
        // compressPath is never set and compressed stays false even after compress(true), unlike
        // PictureSelector, which fills both once it has compressed a pick.
        LocalMedia media = new LocalMedia(file.getAbsolutePath(), 0, kind, type);
        if (kind == PictureMimeType.ofImage()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            media.setWidth(Math.max(options.outWidth, 0));
            media.setHeight(Math.max(options.outHeight, 0));
        } else if (kind == PictureMimeType.ofVideo()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration != null) media.setDuration(Long.parseLong(duration));
            } catch (Exception ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return media;
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null) return name.replace('/', '_');
            }
        } catch (Exception ignored) {
        }
        String last = uri.getLastPathSegment();
        return last == null ? "media" : last.replace('/', '_');
    }
}
