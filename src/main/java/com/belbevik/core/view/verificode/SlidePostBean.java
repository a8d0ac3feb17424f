package com.belbevik.core.view.verificode;

import java.util.Map;

/**
 * Answer to a slide puzzle, posted as JSON to server/test/slide:
 * {"data": {"x": "132", "y": "40"}, "encryptData": "..."}. encryptData is echoed from the
 * SlideCodeBean the puzzle came with.
 */
public class SlidePostBean {

    private Map<String, String> data;
    private String encryptData;

    public SlidePostBean(Map<String, String> data, String encryptData) {
        this.data = data;
        this.encryptData = encryptData;
    }
}
