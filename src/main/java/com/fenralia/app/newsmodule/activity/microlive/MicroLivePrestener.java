package com.fenralia.app.newsmodule.activity.microlive;

/**
 * The micro-live room's presenter: the room loads its own data (MicroLiveTool); its posts list
 * has its own presenter (MicroLiveDetailPresenter). This one ties the room to the presenter
 * lifecycle of BasePresenterActivity and is dropped with it.
 */
public class MicroLivePrestener extends BasePresenter<IMicroLiveView> {

    public MicroLivePrestener(IMicroLiveView view) {
        super(view);
    }
}
