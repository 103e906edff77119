/*
 * Lets the user reorder, delete and add the scenes passed in under "intent_extra_scene", then
 * returns the edited list as the result. The scenes list and sceneAdapter are kept in step by
 * index, except that the adapter also holds a trailing null entry that serves as the add cell. A
 * drag hides the content layout, floats a bitmap copy of the item in draggedView and forwards
 * pointer positions to gridView; dragFinishListener restores the layouts afterwards. New media
 * come either from onActivityResult with request code 1 or from the "album_customize" local
 * broadcast, and both insert new scenes right after selectedPosition.
 */
package com.dordavia;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vecore.VirtualVideo;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.MediaObject;
import com.vecore.models.MediaType;
import com.vecore.models.Scene;
import com.dordavia.adapter.SceneAdapter;
import com.dordavia.model.ExtPicInfo;
import com.dordavia.model.VideoOb;
import com.dordavia.ui.DraggableGridView;
import com.dordavia.ui.DraggedTrashLayout;
import com.dordavia.ui.DraggedView;
import com.dordavia.ui.ExtListItemView;
import com.dordavia.ui.PriviewLayout;
import com.dordavia.ui.PriviewLinearLayout;
import com.dordavia.utils.BitmapUtils;
import com.dordavia.utils.DialogUtils2;

import java.util.ArrayList;
import java.util.List;

public class SortMediaActivity extends BaseActivity {
    /**
     * 拖拽区域
     **/
    private DraggableGridView gridView;
    /**
     * Holds the real scenes without the add-cell placeholder, so its index i matches adapter
     * position i; deletion and insertion update both lists at the same index.
     */
    private ArrayList<Scene> scenes;
    private SceneAdapter sceneAdapter;
    /**
     * 拖动列表视图
     **/
    private DraggedView draggedView;
    /** 删除区域 */
    private DraggedTrashLayout trashLayout;
    /** 主要布局，通过这个层手动实现布局淡入显示。 */
    private PriviewLinearLayout contentLayout;
    /** 拖动时，根布局需要淡入灰色效果才是真正的拖动界面。 */
    private PriviewLayout rootLayout;

    private final int selectMode = 1;
    /** 当前选中的位置 */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrActivityPageName = getString(R.string.preview_sort);
        setContentView(R.layout.activity_sort_media);

        // The caller must supply this extra, because the list is used directly without a null
        // check.
        scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        // ArrayList.remove(Object) drops only the first null element, if there is one.
        scenes.remove(null);

        sceneAdapter = new SceneAdapter(this, getLayoutInflater(),true);
        for (Scene scene : scenes) {
            sceneAdapter.addScene(scene);
        }
        // The trailing null is the add cell; the click and drag listeners identify it as position
        // getCount() - 1.
        sceneAdapter.addScene(null);

        sceneAdapter.setOnSceneActionListener(sceneActionListener);
        // Checks the first scene, which matches selectedPosition starting at 0.
        sceneAdapter.setCheckedPosition(0);
        sceneAdapter.setEditable(true);

        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(albumReceiver, new IntentFilter("album_customize"));

        initViews();

        gridView.setScenes(scenes);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(albumReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishing is posted to the main loop and overridePendingTransition(0, 0) removes the
        // exit animation; both buttons call setResult before coming here so the result is already
        // set.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    private void initViews() {
        gridView = (DraggableGridView) findViewById(R.id.gridSceneDstArray);
        draggedView = (DraggedView) findViewById(R.id.draggedView);
        trashLayout = (DraggedTrashLayout) findViewById(R.id.thelinearDraggedLayout);
        contentLayout = (PriviewLinearLayout) findViewById(R.id.priviewLayoutContent);
        rootLayout = (PriviewLayout) findViewById(R.id.rootPriviewLayout);

		/* 控制标题栏UI */
        findViewById(R.id.titlebar_layout).setBackgroundResource(R.color.sub_menu_bgcolor);
        findViewById(R.id.btnLeft).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(mStrActivityPageName);

        // 拖拽
        gridView.setDragListener(dragListener);
        // 点击
        gridView.setItemClickListener(itemClickListener);
        // One row with square cells gives a single horizontal strip of scenes.
        gridView.setItemSize(R.dimen.priview_item_height_plus, R.dimen.priview_item_height_plus);
        gridView.setSceneAdapter(sceneAdapter);
        gridView.setRowCount(1);
        gridView.setDragEnabled(true);
    }


    @Override
    public void clickView(View v) {
        int viewId = v.getId();
        if (viewId == R.id.public_menu_cancel) {
            setResult(RESULT_CANCELED);
            onBackPressed();
        } else if (viewId == R.id.public_menu_sure) {
            Intent result = new Intent();
            ArrayList<Scene> ss = sceneAdapter.getScenes();
            // Drops the adapter's last entry, the null add cell, which stays last because
            // insertions go at most to index getCount() - 1; for example [A, B, null] is returned
            // as [A, B].
            ss.remove(ss.size() - 1);
            result.putExtra("intent_extra_scene", ss);
            setResult(RESULT_OK, result);
            onBackPressed();
        }
    }

    /**
     * A final field with a constant initializer is a constant variable, which is why it can be
     * used as a case label below.
     */
    private final int deleteDialogId = 1;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // "No" does nothing; "yes" deletes whatever scene selectedPosition points to at the
            // moment it is tapped.
            case deleteDialogId:
                return DialogUtils2.createAlertDialog(this, "", getString(R.string.isdelete),
                        getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        },
                        getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SortMediaActivity.this.deleteSelectedScene();
                            }
                        });
            default:
                break;
        }

        // Any id other than deleteDialogId gets no dialog.
        return null;
    }

    /** 按下item时候哪个被选择 */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The last position is the add cell, so a tap there starts picking media instead of
            // selecting.
            if (position == sceneAdapter.getCount() - 1) {
                // 添加新的theScene
                if (SdkEntry.getSdkService().getUIConfig().useCustomAlbum) {
                    SdkEntryHandler.getInstance().openCustomAlbum(SortMediaActivity.this);
                } else {
                    int totalCount = SdkEntry.getSdkService().getUIConfig().mediaCountLimit;
                    // A positive limit becomes the remaining capacity, for example a limit of 10
                    // with 7 scenes allows 3 more; a limit of 0 or less sends -1.
                    int newCount = totalCount > 0 ? totalCount - scenes.size() : -1;
                    // When the limit is already reached, a toast shows the limit and no picker
                    // opens.
                    if (newCount == 0) {
                        onToast(getString(R.string.media_un_exceed_num, totalCount));
                    } else {
                        SelectMediaActivity.startForResult(SortMediaActivity.this, false, newCount, selectMode);
                    }
                }
            } else {
                // Only real scenes are selected; later deletions and insertions are based on this
                // index.
                selectedPosition = position;
                sceneAdapter.setCheckedPosition(position);
            }
        }
    };

    private SceneAdapter.OnSceneActionListener sceneActionListener = new SceneAdapter.OnSceneActionListener() {
        @Override
        public void onDelete(int position) {
            // A count of 2 means one real scene plus the add cell, so deletion is refused and a
            // message is shown instead; the scene checked is the one at selectedPosition, not the
            // position argument.
            if (sceneAdapter.getCount() == 2) {
                Scene removingItem = sceneAdapter.getScene(selectedPosition);
                int messageResId = R.string.just_only_one_image;
                List<MediaObject> medias = removingItem.getAllMedia();
                // The video message is used only when the media list is non-null and its first
                // media is a video; otherwise the image message stays.
                if (!(medias == null || medias.size() < 0 || medias.get(0).getMediaType() != MediaType.MEDIA_VIDEO_TYPE)) {
                    messageResId = R.string.just_only_one_video;
                }
                DialogUtils2.showMessage(SortMediaActivity.this, null, getString(messageResId), 0);
            } else {
                deleteSelectedScene();
            }
        }

        @Override
        public boolean isExtPic(int position) {
            // Reads the tag of the scene's first media, so the scene must hold at least one media;
            // the result is true only for a VideoOb tag whose isExtPic is non-zero.
            MediaObject media = sceneAdapter.getScene(position).getAllMedia().get(0);
            VideoOb data = (VideoOb) media.getTag();
            if (data != null) {
                if (data.isExtPic != 0) {
                    return true;
                }
            }
            return false;
        }
    };

    private DraggableGridView.DragListener dragListener = new DraggableGridView.DragListener() {
        @Override
        public void onDragStart(int selectedPosition, final View itemView) {
            // The add cell cannot be dragged.
            if (selectedPosition == sceneAdapter.getCount() - 1) {
                return;
            }

            // Listeners from an earlier drag are cleared first, so they are not left attached when
            // this drag shows no bitmap.
            draggedView.setDragListener((DraggedView.DragListener) null);
            draggedView.setOnDragPositionListener((DraggedView.OnDragPositionListener) null);
            //拖拽的 view !
            final ExtListItemView dragView = (ExtListItemView) itemView.findViewById(R.id.ivItemExt);
            if (dragView != null) {
                // 镜像一份view
                final Bitmap bitmap = BitmapUtils.getScaledBitmap(dragView.getBitmap(),
                        dragView.getWidth() + 16,
                        dragView.getHeight() + 9);
                /** 先隐藏显示内容层 */
                contentLayout.setShow(false);
                rootLayout.setShow(true);
                // The finish listener, trash area and floating copy are set up only when a bitmap
                // was produced.
                if (bitmap != null) {
                    draggedView.setDragListener(dragFinishListener);
                    trashLayout.setVisibility(View.VISIBLE);

                    /** 求dragView在屏幕中的位置 */
                    final int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    int[] location2 = new int[2];
                    rootLayout.getLocationOnScreen(location2);
                    // Converts the item's screen y into rootLayout coordinates; an item at screen
                    // y 400 under a root at y 100 gives 300, while x stays in screen coordinates.
                    final int offsetY = location[1] - location2[1];
                    // The copy is shown 50 ms later rather than at once.
                    draggedView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 显示draggedView的cell
                            draggedView.setCellVisibility(View.VISIBLE);
                            // x1 ,y1 , x2 ,y2
                            draggedView.showBitmap(bitmap,
                                    location[0], offsetY,
                                    location[0] + bitmap.getWidth(),
                                    offsetY + bitmap.getHeight());
                        }
                    }, 50);
                    // Each reported pointer position is passed to the grid so it can track where
                    // the item is dragged.
                    draggedView.setOnDragPositionListener(new DraggedView.OnDragPositionListener() {
                        @Override
                        public void onDragPosition(int x, int y) {
                            gridView.onDragMove(x, y);
                        }
                    });
                }
                // The dragged item becomes the checked one, which onDragEnd then reads back into
                // selectedPosition.
                sceneAdapter.setCheckedPosition(selectedPosition);
            }
        }

        @Override
        public void onDragEnd() {
            // The dragged scene stays checked where it was dropped; the field follows it.
            selectedPosition = sceneAdapter.getCheckedPosition();
            // Ends the floating drag view after the selection has been updated.
            draggedView.stopDrag();
        }
    };


    private DraggedView.DragListener dragFinishListener = new DraggedView.DragListener() {
        @Override
        public void onDragFinished() {
            // 更新DraggedTrashLayout的显示
            if (trashLayout.getVisibility() == View.VISIBLE) {
                trashLayout.setVisibility(View.GONE);
            }
            rootLayout.setShow(false);
            contentLayout.setShow(true);
            // refreshViews is posted so it runs after the layout changes above have been queued.
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    gridView.refreshViews();
                }
            });
        }

        @Override
        public void onDragStarted() {
        }
    };

    private void deleteSelectedScene() {
        // The adapter removes by object while scenes removes by index; this relies on both lists
        // holding the same scene at selectedPosition.
        Scene delScene = sceneAdapter.getScene(selectedPosition);
        sceneAdapter.removeScene(delScene);
        scenes.remove(selectedPosition);
        // Setting the adapter again makes the grid rebuild its cells.
        gridView.setSceneAdapter(sceneAdapter);
        int scount = sceneAdapter.getCount();
        // Keeps the selection on a real scene: after deleting the last of three scenes the adapter
        // is [A, B, null] with count 3, so position 2 becomes 1.
        if (selectedPosition >= scount - 1) {
            selectedPosition = scount - 2;
        }
        sceneAdapter.setCheckedPosition(selectedPosition);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (1 == requestCode) {
                // Request code 1 carries the picked media list and an ext-pic flag that applies to
                // every media in it.
                ArrayList<MediaObject> medias = data.getParcelableArrayListExtra("extra_media_list");
                int isextpic = data.getIntExtra("extra_media_objects_ext_isextpic", 0);
                // Each media goes into its own new scene after the selected one: with
                // selectedPosition 1 and three media, they land at 2, 3 and 4, and
                // selectedPosition itself does not move.
                int i = 0, count = medias.size();
                for (; i < count; i++) {
                    final MediaObject media = medias.get(i);
                    final Scene scene = VirtualVideo.createScene();
                    scene.addMedia(media);
                    scenes.add(selectedPosition + i + 1, scene);
                    sceneAdapter.insertScene(selectedPosition + i + 1, scene);
                    // The ExtPicInfo extra is read only when the flag is exactly 1.
                    if (isextpic == 1) {

                        setVideoTag(media,isextpic,(ExtPicInfo) data.getParcelableExtra("extra_ext_pic_info"));
                    } else {
                        setVideoTag(media,isextpic,null);
                    }
                }
                // Rebinding the adapter and restoring the check are posted to the grid's queue.
                gridView.post(new Runnable() {
                    @Override
                    public void run() {
                        gridView.setSceneAdapter(sceneAdapter);
                        sceneAdapter.setCheckedPosition(selectedPosition);
                    }
                });
            }
        }
    }

    private void setVideoTag(final MediaObject media, int isextpic, ExtPicInfo data) {
        // The media's trim start and end are passed three times, together with the flag, the info
        // and the value 2.
        media.setTag(new VideoOb(media.getTrimStart(), media.getTrimEnd(),
                media.getTrimStart(), media.getTrimEnd(),
                media.getTrimStart(), media.getTrimEnd(), isextpic, data, 2));
    }

    private BroadcastReceiver albumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(),"album_customize")) {
                // Paths arrive as plain strings and are turned into media on the grid's queue
                // below.
                final ArrayList<String> paths = intent.getStringArrayListExtra("media_path_list");

                final ArrayList<MediaObject> medias = new ArrayList<>();

                gridView.post(new Runnable() {
                    @Override
                    public void run() {
                        for (String path : paths) {
                            // Empty paths are skipped; a path that addMedia rejects shows a toast
                            // and the loop moves on to the next path.
                            if (!TextUtils.isEmpty(path)) {
                                final Scene scene = VirtualVideo.createScene();
                                try {
                                    MediaObject media = scene.addMedia(path);
                                    if (media != null) {
                                        // The tag is built from the path the media reports, not
                                        // from the raw string that was received.
                                        VideoOb data = VideoOb.createByPath(media.getMediaPath());
                                        media.setTag(data);
                                        medias.add(media);
                                    }
                                } catch (InvalidArgumentException e) {
                                    e.printStackTrace();
                                    onToast(getString(R.string.media_exception));
                                }
                            }
                        }

                        // When no path produced a media, the lists and the grid are left
                        // unchanged.
                        if (medias.size() == 0) {
                            return;
                        }

                        int i = 0, count = medias.size();
                        for (; i < count; i++) {
                            final MediaObject media = medias.get(i);
                            // Each collected media goes into a new scene, inserted after
                            // selectedPosition in order, just as onActivityResult does.
                            final Scene scene = VirtualVideo.createScene();
                            scene.addMedia(media);
                            scenes.add(selectedPosition + i + 1, scene);
                            sceneAdapter.insertScene(selectedPosition + i + 1, scene);

                        }

                        // Rebinding the adapter refreshes the grid, and the selected scene stays
                        // checked.
                        gridView.setSceneAdapter(sceneAdapter);

                        sceneAdapter.setCheckedPosition(selectedPosition);
                    }
                });
            }
        }
    };
}
