package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;

/**
 * Activity-scoped view model that the share dialog and the comment bar of an article screen look
 * up; it holds no data of its own.
 */
public class TextViewModel extends BaseViewModel {
}
