package com.ixnonor.crafts.fragment.article_read;

/**
 * An article card: the label shown above it, the article's title, id, image address and summary.
 */
public class ArticleItem {
    private String label, title, img, desc;
    private int id;

    public ArticleItem(String label, String title, int id, String img, String desc) {
        this.label = label;
        this.title = title;
        this.id = id;
        this.img = img;
        this.desc = desc;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
