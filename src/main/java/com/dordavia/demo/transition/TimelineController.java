/*
 * A fragment that shows the host's scenes as a grid, keeps one scene selected, and lets the user
 * delete a scene, add media, or open the transition editor for a scene. onAttach casts the host
 * context to TransitionChangeListener, PlaybackHost and SceneTransitionHost, so the host must
 * implement all three. The scene list lives in the host and is read through getScenes(), while
 * SceneAdapter keeps its own copy for the grid. Selection goes through selectScene, which sets
 * selectedIndex and currentIndex and passes the index to the adapter. Inserting media takes three
 * calls in order: beginInsert, then getInsertIndex, then endInsert.
 */
package com.dordavia.demo.transition;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vecore.models.MediaObject;
import com.vecore.models.MediaType;
import com.vecore.models.Scene;
import com.dordavia.ExtPhotoActivity;
import com.dordavia.PlaybackHost;
import com.dordavia.R;
import com.dordavia.SelectMediaActivity;
import com.dordavia.fragment.BaseFragment2;
import com.dordavia.model.ExtPicInfo;
import com.dordavia.model.VideoOb;
import com.dordavia.adapter.SceneAdapter;
import com.dordavia.ui.DraggableAddGridView;
import com.dordavia.utils.DialogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 转场时间线控制器
 * 负责时间线管理（删除、拖拽、选择）和媒体添加
 */
public class TimelineController extends BaseFragment2 {

    // ==================== 宿主角色 ====================
    public interface SceneTransitionHost {
        /**
         * Called after removeSelectedScene has shortened the shared scene list, so the host can
         * rebuild its own timeline from it.
         */
        void refreshTimeline();
    }

    public interface TransitionChangeListener {
        /**
         * Receives the index of the scene whose transition should be edited; both the transition
         * button and the grid's position click call it.
         */
        void openTransitionFor(int sceneIndex);
        /**
         * removeSelectedScene removes from this list by index, so it must be the same list the
         * adapter and grid were filled from in initGrid.
         */
        ArrayList<Scene> getScenes();           // 获取所有场景
    }

    // ==================== 内部状态 ====================
    private int currentIndex = 0;
    private DraggableAddGridView gridView;
    private SceneAdapter sceneAdapter;
    /**
     * showRemoveDialog compares its argument with this value and shows the delete prompt only when
     * they match.
     */
    private final int removeRequestCode = 455;

    // ==================== 接口引用 ====================
    private TransitionChangeListener transitionListener;
    private PlaybackHost playbackHost;
    private SceneTransitionHost transitionHost;

    /**
     * Kept equal to selectedIndex by selectScene and refreshSelection, but onPositionClicked
     * changes only selectedIndex.
     */
    public int getCurrentIndex() { return currentIndex; }

    /** Media are about to be added after the selected scene: playback stops. */
    public void beginInsert() {
        playbackHost.pause();
    }

    /** New media go in after this scene. */
    public int getInsertIndex() {
        // New media go after this index, which is the scene currently selected.
        return selectedIndex;
    }

    /** The media added after the scene at index: the first of them becomes the selection. */
    public void endInsert(int index) {
        // Posted, not run at once, so the grid has taken the new scenes first; for example,
        // endInsert(2) selects the scene at 3.
        scheduleSelect(index + 1);
    }

    /**
     * Index of the highlighted scene and the target of deletion and transition editing. It starts
     * at 0 and is not reset when the view is rebuilt.
     */
    private int selectedIndex;

    // ==================== 构造 ====================
    public static TimelineController create() {
        // The arguments bundle is empty; no state is passed through it.
        Bundle args = new Bundle();
        TimelineController fragment = new TimelineController();
        fragment.setArguments(args);
        return fragment;
    }

    public void bindViews() {
        // Shows the scene strip and hides the add panel; it expects the root view to be inflated
        // already.
        setViewVisible(R.id.sceneLayout, true);
        setViewVisible(R.id.llParteditAdd, false);
    }

    // ==================== 公开方法 ====================
    public void addMedia(MediaObject obj, int index, Scene parent,  int type,  ExtPicInfo picInfo){
        // Only the adapter gets the new scene here; the host's scene list is not changed by this
        // method.
        sceneAdapter.insertScene(index,parent);
        // Type 1 is the only type that keeps picInfo in the tag; isExtPic later treats type 1 as
        // an external picture.
        if (type==1){
            initMediaTag(obj,type,picInfo);
        }else {
            initMediaTag(obj,type,null);
        }
    }

    /**
     * 延迟刷新选中状态
     */
    public void scheduleSelect(int index) {
        // post queues the refresh behind pending layout work on the grid's thread, so the
        // selection is applied after the adapter change.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                refreshSelection(index);
            }
        });
    }

    // ==================== 生命周期 ====================
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the host does not implement that interface.
        transitionListener = (TransitionChangeListener) context;
        playbackHost = (PlaybackHost) context;
        transitionHost = (SceneTransitionHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_transition_layout, container, false);
        // rootView is assigned before initGrid, which looks up its child views.
        initGrid();
        return rootView;
    }

    // ==================== 初始化 ====================
    private void initGrid() {
        gridView = (DraggableAddGridView) findView(R.id.gridVideosDstArray);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setAddGridCallback(addGridCallback);
        gridView.updateItemSize(R.dimen.priview_item_width_plus, R.dimen.priview_item_height_plus);
        gridView.setEditable(false);
        gridView.setRightAligned(true);
        // The grid gets the host's list itself, the same one the adapter is filled from below.
        gridView.setScenes(transitionListener.getScenes());

        sceneAdapter = new SceneAdapter(getContext(), LayoutInflater.from(getContext()), true);
        sceneAdapter.setOnSceneActionListener(sceneActionListener);

        // Tags each scene's first media as type 0 unless it already has a tag, so tags set by
        // addMedia survive. Each scene needs at least one media item, or get(0) throws.
        for (Scene scene : transitionListener.getScenes()) {
            initMediaTag(scene.getAllMedia().get(0), 0,null);
            sceneAdapter.addScene(scene);
        }
        // On first creation this selects scene 0; when the view is rebuilt, the earlier selection
        // is restored.
        refreshSelection(selectedIndex);

        findView(R.id.tvAddImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false opens the image picker and true opens the video picker; see
                // openMediaPicker.
                openMediaPicker(false);
            }
        });
        findView(R.id.tvAddVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMediaPicker(true);
            }
        });

        findView(R.id.tvAddText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the button's id, this opens the photo picker activity.
                openPhotoPicker();
            }
        });

        findView(R.id.tvAddTransition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTransitionClick();
            }
        });
    }

    /**
     * 转场
     */
    private void onTransitionClick() {
        // 暂停预览
        playbackHost.pause();

        // 通知宿主当前选中的场景
        transitionListener.openTransitionFor(selectedIndex);

    }

    // ==================== 刷新 & 选择 ====================
    private void refreshSelection(int index) {
        // Setting the adapter again rebuilds the grid's item views, so removed scenes disappear
        // and the new highlight is drawn.
        gridView.setAdapter(sceneAdapter);
        selectScene(index);
        currentIndex = index;
    }

    private void selectScene(int newIndex) {
        selectedIndex = newIndex;
        currentIndex = newIndex;
        // Clears the grid's own selection before the adapter marks the new index, so only one item
        // looks selected.
        gridView.deselectAll();
        sceneAdapter.setSelectedIndex(selectedIndex);
    }

    // ==================== 添加媒体 ====================
    private void openMediaPicker(boolean video) {
        if (video) {
            SelectMediaActivity.openForResult(getContext(), false, 0, 800);
        } else {
            SelectMediaActivity.openForResultWithOptions(getContext(), true, false, 0, 800);
        }
    }

    private void openPhotoPicker() {
        ExtPhotoActivity.openForResult(getContext(),800);
    }

    private void initMediaTag(MediaObject object,int type,ExtPicInfo extPicInfo){
        // Media that already have a tag are left alone. The tag's three pairs all start as the
        // media's trim start and end, followed by the type and picture info.
        if (object.getTag() == null) {
            object.setTag(new VideoOb(object.getTrimStart(), object.getTrimEnd(), object.getTrimStart(), object.getTrimEnd(),
                    object.getTrimStart(), object.getTrimEnd(), type , extPicInfo , 2));
        }

    }

    private void showRemoveDialog(int requestCode) {
        // Any other request code does nothing.
        if (requestCode == removeRequestCode) {
            String s = getString(R.string.remove_item);
            // No closes the dialog without changes; Yes removes the scene at selectedIndex.
            DialogUtils2.createAlertDialog(getContext(), "", s,
                    getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeSelectedScene();
                        }
                    }).show();
        }
    }

    private void removeSelectedScene() {
        // The scene is fetched before either list changes, because the adapter removes it by
        // object, not by index.
        Scene scene = sceneAdapter.getScene(selectedIndex);
        playbackHost.pause();
        sceneAdapter.removeScene(scene);
        // Removal by index assumes the adapter and host list have the same order at selectedIndex.
        transitionListener.getScenes().remove(selectedIndex);
        int sceneCount = transitionListener.getScenes().size();
        // Clamps a selection that fell off the end; for example, deleting index 2 of 3 leaves 2
        // scenes, so index 1 is selected.
        if(selectedIndex >= sceneCount) {
            selectedIndex = sceneCount -1;
        }
        refreshSelection(selectedIndex);
        transitionHost.refreshTimeline();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released with the view; initGrid makes a new one when the view is created
        // again.
        sceneAdapter.release();
    }

    // ==================== 监听器 ====================
    private SceneAdapter.OnSceneActionListener sceneActionListener =
            new SceneAdapter.OnSceneActionListener() {
                @Override
                public void onDelete(int index) {
                    // The last remaining scene cannot be deleted. The message depends on whether
                    // its first media is a video, an image, or something else.
                    if (sceneAdapter.getCount() == 1) {
                        int msg = R.string.just_only_one_scene;
                        // Any exception while reading the media keeps the general one-scene
                        // message.
                        try {
                            Scene scene = sceneAdapter.getScene(0);
                            if (scene != null) {
                                List<MediaObject> list = scene.getAllMedia();
                                if (list != null && list.size() >= 1) {
                                    MediaObject object = list.get(0);
                                    MediaType type = object.getMediaType();
                                    if (type == MediaType.MEDIA_VIDEO_TYPE) {
                                        msg = R.string.just_only_one_video;
                                    } else if (type == MediaType.MEDIA_IMAGE_TYPE) {
                                        msg = R.string.just_only_one_image;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showMessage(msg);
                    } else {
                        // Stored before the dialog opens, so its Yes button removes this index.
                        selectedIndex = index;
                        showRemoveDialog(removeRequestCode);
                    }
                }
                @Override
                public boolean isExtPic(int index) {
                    // An index past the host list returns false instead of throwing.
                    if (index >= transitionListener.getScenes().size()) return false;
                    Scene scene = transitionListener.getScenes().get(index);
                    // The tag is null only if initMediaTag never ran for this media, and then the
                    // result is false.
                    VideoOb videoOb = (VideoOb) scene.getAllMedia().get(0).getTag();
                    if (videoOb == null) return false;
                    return videoOb.type == 1;
                }
            };

    private AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                private long lastClickTime;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Drops clicks within 1000 ms of the last accepted one. For example, after a
                    // click accepted at 5000 ms, a click at 5600 ms is ignored.
                    if (SystemClock.uptimeMillis() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.uptimeMillis();
                    selectScene(position);
                    playbackHost.pause();
                }
            };

    private DraggableAddGridView.AddGridCallback addGridCallback =
            new DraggableAddGridView.AddGridCallback() {
                // Reorders and type clicks are ignored, so dragging does not change the scene
                // lists.
                @Override
                public void onScenesReordered(ArrayList<Scene> list, int endPosition) {
                }
                @Override
                public void onTypeClicked(int position) {
                }
                @Override
                public void onPositionClicked(int position) {
                    // Sets only selectedIndex; the adapter highlight and currentIndex stay as they
                    // were until the next selectScene.
                    selectedIndex = position;
                    transitionListener.openTransitionFor(position);
                }
            };


}
