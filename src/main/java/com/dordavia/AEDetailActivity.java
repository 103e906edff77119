/*
 * Shows a vertically paged list of templates passed in the intent, plays the preview video of the
 * page that becomes selected, and turns a tapped template into a usable local one before moving
 * on. A tapped template whose zip is already on disk is re-parsed through mergeTemplate. Otherwise
 * onTemplateSelected downloads the zip with a progress dialog and calls itself again once the zip
 * is saved. A template with local data opens the preview screen directly when it needs no pictures
 * or videos, and opens the media picker first otherwise; the picker's result is then handed to the
 * preview. An OK result from the preview goes back to the caller with its edit_result path, and
 * the playing view is kept in currentPlayer so the lifecycle callbacks can pause, resume and
 * release it.
 */
package com.dordavia;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vecore.base.downfile.utils.DownLoadUtils;
import com.vecore.base.downfile.utils.IDownListener;
import com.vecore.base.http.MD5;
import com.vecore.base.lib.ui.ExtButton;
import com.vecore.base.lib.utils.CoreUtils;
import com.dordavia.ae.AETemplateParser;
import com.dordavia.ae.model.AETemplateInfo;
import com.dordavia.adapter.AEDetailAdapter;
import com.dordavia.layoutmanager.LinearManager;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.listener.SelectionListener;
import com.dordavia.ui.ProgressDialog;
import com.dordavia.ui.exoplayer.RdExoPlayerView;
import com.dordavia.utils.DialogUtils2;
import com.dordavia.utils.FileUtils2;
import com.dordavia.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class AEDetailActivity extends BaseActivity {

    private AEDetailAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private DownLoadUtils downloader;
    /**
     * Set when the user cancels the download dialog, so the failure and cancel callbacks that
     * follow stay silent instead of showing a failure toast; it is reset at the start of each
     * download.
     */
    private boolean cancelled = false;
    private RdExoPlayerView currentPlayer;
    private ExtButton rightButton;
    /**
     * Remembered when the media picker is opened, because the picker's result carries only the
     * chosen media while the preview still needs the template.
     */
    private AETemplateInfo selectedTemplate;
    /**
     * Request codes that let onActivityResult tell a result from the preview screen apart from one
     * from the media picker.
     */
    private final int requestPreview = 600;
    private final int requestMedia = 601;

    /**
     * The context must be an Activity, because the cast is needed to start this screen for a
     * result; the list and the start position travel as the extras that onCreate reads back.
     */
    public static void gotoAEDetail(Context context, ArrayList<AETemplateInfo> list, int position, int intRequestCode) {
        Intent intent = new Intent(context, AEDetailActivity.class);
        intent.putParcelableArrayListExtra("param_ae_list", list);
        intent.putExtra("param_ae_position", position);
        ((Activity) context).startActivityForResult(intent, intRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DisplayMetrics metrics = CoreUtils.getMetrics();
        // Adding 0.F forces float division. A 1080x1920 screen gives 0.5625, so screens at least
        // that wide relative to their height go fullscreen when the virtual bar check passes,
        // while a taller screen such as 1080x2340 (about 0.46) keeps its window as is.
        final float fRatio = metrics.widthPixels / (metrics.heightPixels + 0.F);
        if (fRatio >= 0.5625F) {
            if (CoreUtils.checkDeviceVirtualBar(this)) {//是否为全面屏手机
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        setContentView(R.layout.activity_aedetail_layout);
        $(R.id.titlebar_layout).setBackgroundColor(getResources().getColor(R.color.transparent));
        ArrayList<AETemplateInfo> list = getIntent().getParcelableArrayListExtra("param_ae_list");
        // Without the list there is nothing to page through, so the screen closes before any view
        // is set up.
        if (list == null) {
            Log.e(TAG, "onCreate:  list is null ");
            finish();
            return;
        }
        initTitleBar();
        recyclerView = (RecyclerView) $(R.id.rvAEList);
        LinearManager linearManager = new LinearManager(this, RecyclerView.VERTICAL, false);
        linearManager.setSelectionListener(new SelectionListener() {
            @Override
            public void onPageRelease(boolean ignoreIfNoAction, int jumpAnimationThresholdCount) {
                // Releases the player in attached child 1 when ignoreIfNoAction is false, and in
                // child 0 otherwise; the index counts currently attached children, not adapter
                // positions.
                releasePlayer(!ignoreIfNoAction ? 1 : 0);
            }

            @Override
            public void onPageSelected(int curPosition, boolean needRefresh) {
                // Child view 0 is the target view, while the video URL comes from the adapter item
                // at curPosition.
                playPreview(0, curPosition);
            }

        });
        adapter = new AEDetailAdapter(list);
        adapter.setOnItemClickListener(new ItemClickListener<AETemplateInfo>() {
            @Override
            public void onItemClick(int position, AETemplateInfo template) {

                // The zip path depends only on the URL and the update time, so an existing file
                // means this version was downloaded before and can be parsed without network
                // access.
                String resPath = zipPath(template);
                if (FileUtils2.isExist(resPath)) {
                    //说明已下载
                    AETemplateInfo newTemplate = mergeTemplate(resPath, template);
                    // The parsed template replaces the list item so later taps use the local data;
                    // if parsing failed, mergeTemplate returns null and onTemplateSelected reports
                    // the template error.
                    adapter.updateItem(position, newTemplate);
                    onTemplateSelected(position, newTemplate);
                } else {
                    onTemplateSelected(position, template);
                }
            }
        });
        recyclerView.setLayoutManager(linearManager);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(getIntent().getIntExtra("param_ae_position", 0));
    }

    //模拟上下切换释放视频播放器
    private void releasePlayer(final int position) {
        // A fresh holder is built around the attached child only to reach its player and cover
        // views, and the cover is shown again once the player is released.
        View view = recyclerView.getChildAt(position);
        AEDetailAdapter.AEDetailViewHolder holder = new AEDetailAdapter.AEDetailViewHolder(view);
        holder.playerView.release();
        holder.cover.setVisibility(View.VISIBLE);
    }

    //游标位置更新时自动播放
    private void playPreview(final int position, int curPosition) {
        View view = recyclerView.getChildAt(position);
        final AEDetailAdapter.AEDetailViewHolder holder = new AEDetailAdapter.AEDetailViewHolder(view);
        // The cover stays visible until the first frame is decoded, and then the ready listener
        // hides it.
        holder.cover.setVisibility(View.VISIBLE);
        AETemplateInfo template = adapter.getItem(curPosition);
        String previewUrl = template.getVideoUrl();
        holder.playerView.setVideoPath(previewUrl);
        holder.playerView.setReadyListener(new RdExoPlayerView.ReadyListener() {//首帧解码成功回调，隐藏封面图
            @Override
            public void onReady() {
                holder.cover.setVisibility(View.GONE);
            }
        });
        holder.playerView.start();
        // Remembered so that onPause, onResume and onDestroy act on the player started last.
        currentPlayer = holder.playerView;
    }

    /**
     * Parses the template data found at resPath, then copies name, icon, aspect ratio, music,
     * media counts, URLs and update time from the list entry onto the result. It returns null when
     * parsing yields nothing or throws, so every caller has to handle null.
     */
    private AETemplateInfo mergeTemplate(String resPath, AETemplateInfo template) {
        try {
            AETemplateInfo newAETemplate = AETemplateParser.parseTemplate(resPath);
            if (newAETemplate != null) {
                newAETemplate.setAspectRatio(template.getAspectRatio());
                newAETemplate.setName(template.getName());
                newAETemplate.setIconPath(template.getIconPath());
                newAETemplate.setZipFile(resPath);
                newAETemplate.setMusic(template.getMusic(), 0, 0);
                newAETemplate.setMediaNum(template.getPictureNum(),template.getTextNum(),template.getVideoNum());
                newAETemplate.setVideoUrl(template.getVideoUrl());
                newAETemplate.setUrl(template.getUrl());
                newAETemplate.setUpdateTime(template.getUpdateTime());
                return newAETemplate;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    static String zipPath(AETemplateInfo item) {
        // Builds "<AE dir>/<MD5 of URL><update time>.zip"; for an update time of 42 the name ends
        // in "42.zip". A newer update time therefore gives a new name, and the template is
        // downloaded again instead of reusing the old file.
        return PathUtils.getAEPath() + "/" + MD5.getMD5(item.getUrl())+item.getUpdateTime() + ".zip";
    }


    private void onTemplateSelected(int position, AETemplateInfo template) {
        // Null arrives here when mergeTemplate could not parse a zip.
        if (template == null) {
            onToast(R.string.ae_template_error);
            return;
        }
        // An empty data path marks a template that has not yet been parsed from local files, so it
        // has to be downloaded first.
        if (TextUtils.isEmpty(template.getDataPath())) {
            //网络资源
            if (CoreUtils.checkNetworkInfo(this) == 0) {
                onToast(getString(R.string.please_check_network));
            } else {
                final String localZipPath = zipPath(template);
                // Keeps the screen on while downloading; the dialog's cancel handler and the
                // download callbacks clear the flag again.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                cancelled = false;
                // The URL's hash code serves as the task id of this download, and the file is
                // written to the same zipPath that is checked later.
                downloader = new DownLoadUtils(this, template.getUrl().hashCode(), template.getUrl(), localZipPath);
                downloader.setInterval(1);
                downloader.setItemTime(100);
                progressDialog = DialogUtils2.showProgressDialog(this, R.string.dialog_download_ing,
                        false, true, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                cancelled = true;
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                if (downloader != null) {
                                    downloader.setCancel();
                                    downloader = null;
                                }
                                progressDialog = null;
                            }
                        });
                progressDialog.setCanceledOnTouchOutside(false);
                // A maximum of 100 matches the 0 to 100 values passed to setProgress in onProgress
                // and Finished.
                progressDialog.setMax(100);
                progressDialog.setProgress(1);
                // Each ending callback nulls out downloader and the dialog, so onDestroy and the
                // cancel handler only cancel a download that has not ended yet.
                downloader.DownFile(new IDownListener() {
                    @Override
                    public void onFailed(long taskID, int result) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        downloader = null;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // A result of -1 is reported as a network problem; other failures show a
                        // toast only while the screen is running and the user has not cancelled.
                        if (result == -1) {
                            onToast(getString(R.string.please_check_network));
                        } else {
                            if (isRunning && !cancelled) {
                                onToast(getString(R.string.download_failed));
                            }
                        }
                    }

                    @Override
                    public void Canceled(long taskID) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        downloader = null;
                        if (isRunning && !cancelled) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            onToast(getString(R.string.download_failed));
                        }
                    }

                    @Override
                    public void onProgress(long taskID, int progress) {
                        // Progress updates are skipped once the screen is no longer running.
                        if (progressDialog != null && isRunning) {
                            progressDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void Finished(long taskID, String localPath) {
                        if (progressDialog != null) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            progressDialog.setProgress(100);
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        downloader = null;
                        if (isRunning) {
                            // Existence is checked by recomputing zipPath, the same path given to
                            // the downloader, rather than by using localPath.
                            File temp = new File(zipPath(template));
                            if (temp.exists()) {
                                AETemplateInfo newTemplate = mergeTemplate(temp.getAbsolutePath(), template);
                                if (isRunning) {
                                    adapter.updateItem(position, newTemplate);
                                    // The merged template goes through this method again: a null
                                    // result shows the error toast, and a template with a data
                                    // path takes the local branch below.
                                    onTemplateSelected(position, newTemplate);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            //说明已下载
            selectedTemplate = template;
            // With no pictures and no videos to fill there is nothing to pick, so the picker is
            // skipped and the preview gets a null media list.
            if (template.getPictureNum() == 0 && template.getVideoNum() == 0) {
                AEPreviewActivity.gotoAEPreview(this, template, null, template.getAspectRatio(), requestPreview);
            } else {
                SelectMediaActivity.gotoSelectMedia(this, template.getPictureNum(), template.getVideoNum(), requestMedia, template.getAspectRatio());
            }
        }
    }

    private void initTitleBar() {
        ((TextView) $(R.id.tvTitle)).setText(R.string.mode_detail);
        rightButton = (ExtButton) $(R.id.btnRight);
        $(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful preview means editing is done: its edit_result path is passed back to the
        // caller of this screen, which then closes.
        if (requestCode == requestPreview) {//预览
            if (resultCode == RESULT_OK) {
                String outPath = data.getStringExtra("edit_result");
                Intent intent = new Intent();
                intent.putExtra("edit_result", outPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == requestMedia) {
            if (resultCode == RESULT_OK) {
                ArrayList mediaList = data.getParcelableArrayListExtra("extra_media_list");
                // The picked media go straight to the preview with the template stored when the
                // picker was opened; the preview's result comes back under requestPreview.
                AEPreviewActivity.gotoAEPreview(this, selectedTemplate, mediaList, selectedTemplate.getAspectRatio(), requestPreview);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentPlayer != null) {
            currentPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels an unfinished download and frees the player started last before the activity is
        // torn down.
        if (downloader != null) {
            downloader.setCancel();
            downloader = null;
        }
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
        super.onDestroy();
    }
}
