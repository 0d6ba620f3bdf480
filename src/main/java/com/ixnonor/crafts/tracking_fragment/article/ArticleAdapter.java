package com.ixnonor.crafts.tracking_fragment.article;

import android.content.Context;

import com.ixnonor.crafts.fragment.article_read.ArticleItem;
import com.ixnonor.crafts.tracking_fragment.TileAdapter;

import java.util.ArrayList;

/**
 * The articles row: each article's title under its label.
 */
public class ArticleAdapter extends TileAdapter<ArticleItem> {

    public ArticleAdapter(Context context, ArrayList<ArticleItem> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(ArticleItem item) {
        return item.getTitle();
    }

    @Override
    protected String getSubtitle(ArticleItem item) {
        return item.getLabel();
    }

    @Override
    protected String getImage(ArticleItem item) {
        return item.getImg();
    }
}
