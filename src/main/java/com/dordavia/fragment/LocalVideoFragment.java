package com.dordavia.fragment;

/**
 * The "local video" page of the local media screen: the gallery's videos.
 */
public class LocalVideoFragment extends VideoFragment {
}
