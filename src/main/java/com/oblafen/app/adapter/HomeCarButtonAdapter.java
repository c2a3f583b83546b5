/*
 * Lays out the home page's shortcut buttons, one image-and-title row per entry in buttons, with no
 * header or footer rows. HomeCarAdapter creates a new instance each time it binds its first header
 * row and fills it through setButtons. A tap on a row opens WebActivity with that button's URL and
 * title, plus a page type chosen from the title in onButtonClick.
 */
package com.oblafen.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblafen.app.R;
import com.oblafen.app.entity.HomeCarButtonEntity;
import com.oblafen.app.ui.WebActivity;
import com.oblafen.app.util.CommonUtils;
import com.jkl.mymvp.imageloader.ImageLoader;
import com.jkl.mymvp.imageloader.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeCarButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;

    protected LayoutInflater inflater;

    private List<HomeCarButtonEntity> buttons = new ArrayList<HomeCarButtonEntity>();


    public HomeCarButtonAdapter(Context context) {
        super();
        this.context = context;
     }

    /**
     * A null or empty list keeps the buttons already held, but the list still refreshes.
     */
    public void setButtons(List<HomeCarButtonEntity> data) {
        if (data != null && !data.isEmpty()) {
            buttons.clear();
            buttons.addAll(data);
        }
        notifyDataSetChanged();

    }


    public RecyclerView.ViewHolder createButtonViewHolder(ViewGroup parent, int viewType) {
            return new ButtonItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homecar_head_button, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createButtonViewHolder(parent, viewType);


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions index buttons directly, because every row is a button.
        final HomeCarButtonEntity entity = buttons.get(position);
        ButtonItemViewHolder vh = (ButtonItemViewHolder) holder;
        vh.tvButton.setText(entity.getName());
        // The same local image is used as the placeholder while btnImage loads and as the fallback
        // if it fails.
        final ImageLoader.Options options = new ImageLoader.Options(R.mipmap.ic_shouye_liucheng, R.mipmap.ic_shouye_liucheng);
        ImageLoaderFactory.getLoader().loadImage(vh.ivButton, CommonUtils.toAbsoluteUrl(entity.getBtnImage()), options);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(entity,v);
            }
        });

    }
    private void onButtonClick(HomeCarButtonEntity button ,View v) {

        // page type passed to WebActivity, chosen by the button's title
        int type = -1;
        // Only three fixed titles map to a type (2, 3 or 4); any other title leaves type at -1.
        switch (button.getName()) {
            case "用车须知":
                type = 2;
                break;
            case "城市门店":
                type = 3;
                break;
            case "事故处理":
                type = 4;
                break;
        }

        // context must be an Activity or this cast fails; the button's URL, title and chosen type
        // are passed on as they are.
        WebActivity.start((Activity) context, button.getUrl(), button.getName(), type);
    }

    @Override
    public int getItemCount() {
        return getButtonCount();
    }

    public int getButtonCount() {
        return buttons == null ? 0 : buttons.size();
    }

    public class ButtonItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_button)
        ImageView ivButton;
        @BindView(R.id.tv_button)
        TextView tvButton;

        public ButtonItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
