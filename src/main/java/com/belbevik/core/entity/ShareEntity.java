package com.belbevik.core.entity;

/**
 * 分享面板的一项 (a share platform or an operation). The id says what the item does, e.g. 1 微信,
 * 2 朋友圈, 3 QQ, 4 微博, 12 举报, 13 复制链接, 14 收藏.
 */
public class ShareEntity {

    private int id;

    private String name;

    /**
     * Drawable resource id
     */
    private int icon;

    /**
     * Selected state of the icon, e.g. whether item 14 shows as collected.
     */
    private boolean selectedIcon;

    public ShareEntity(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(boolean selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
