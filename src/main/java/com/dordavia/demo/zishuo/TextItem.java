package com.dordavia.demo.zishuo;

import com.dordavia.demo.zishuo.renderer.TextRenderer;

/**
 * A text style of the animated-text menu: its name and the renderer that draws it.
 */
public class TextItem {
    private final String name;
    private final TextRenderer renderer;

    public TextItem(String name, TextRenderer renderer) {
        this.name = name;
        this.renderer = renderer;
    }

    public String getName() {
        return name;
    }

    public TextRenderer getRenderer() {
        return renderer;
    }
}
