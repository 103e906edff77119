package com.torvarex.project.yunfu.net

import androidx.lifecycle.MutableLiveData

/** The view models' LiveData: posted from the request threads, a failed load posts null. */
open class MutableLiveDataX<T> : MutableLiveData<T>()
