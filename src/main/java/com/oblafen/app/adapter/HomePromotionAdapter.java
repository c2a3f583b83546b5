/*
 * Builds the home promotion list: a cover header row, an empty-state row, one row per
 * HomeCarPromotionEntity, and a load-more footer, in that order. setPromotions replaces the data
 * and appendPromotions adds to it, while setNoMore reveals the footer. getItemViewType types rows
 * by position and onCreateViewHolder routes each type to a holder. onBindViewHolder fills each
 * kind, resizing the empty-state and footer rows instead of adding or removing them. Taps on a row
 * or its banner go through openDetail, which opens CarDetailActivity only for promotions with
 * status 1.
 */
package com.oblafen.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblafen.app.R;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.ui.CarDetailActivity;
import com.oblafen.app.widget.SwipeFootView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jkl.mymvp.imageloader.ImageTransformation;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomePromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int HEAD_TYPE = -1000;
    protected static final int ITEM_TYPE = 0;
    protected static final int FOOTER_TYPE = 1000;
    protected LayoutInflater inflater;
    private List<HomeCarPromotionEntity> promotions = new ArrayList<>();
    /**
     * False while more pages may follow; when true, the footer row is shown at its natural height
     * instead of 1px.
     */
    private boolean noMore = false;
    protected Context context;
    protected int headCount, footerCount;

    public HomePromotionAdapter(Context context) {
        super();
        this.context = context;
        // Two head rows (cover at position 0, empty-state at 1) and one footer, so promotion i
        // sits at adapter position i + 2.
        headCount = 2;
        footerCount = 1;
    }

    public void setPromotions(List<HomeCarPromotionEntity> data) {
        // An empty or null list clears everything and redraws, so the empty-state row grows back
        // to its full height.
        if (data == null || data.isEmpty()) {
            promotions.clear();
            notifyDataSetChanged();
        } else {
            promotions.clear();
            appendPromotions(data);
        }
    }

    /**
     * A null list is ignored; an empty list adds nothing.
     */
    public final void appendPromotions(List<HomeCarPromotionEntity> data) {
        if (data == null) {
            return;
        }
        int oldsize = promotions.size();
        promotions.addAll(data);
        // Example: 3 existing plus 2 new gives oldsize 3 and addsize 2, and the insert range
        // starts at adapter position 2 + 3 = 5.
        int addsize = promotions.size() - oldsize;
        // Going from no promotions to some changes the empty-state row's height, so every row is
        // rebound rather than only the new ones.
        if (oldsize == 0) {
            notifyDataSetChanged();
        } else {
            // new items start right after the existing ones, behind the head rows
            notifyItemRangeInserted(headCount + oldsize, addsize);
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        notifyDataSetChanged();
    }

    /**
     * HEAD_TYPE is the cover row at position 0 and HEAD_TYPE - 1 the empty-state row at position
     * 1; any other head type yields null.
     */
    public RecyclerView.ViewHolder createTopViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            return new PromotionHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_promotion_head, parent, false));
        } else if (viewType == HEAD_TYPE - 1) {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_promotion_empty, parent, false));
        }
        return null;
    }

    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PromotionItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_promotion, parent, false));
    }

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            return new CommonFooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_loadmore_footer, parent, false));
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types split three ways: at or below HEAD_TYPE are head rows, at or above FOOTER_TYPE are
        // footers, and ITEM_TYPE in between is a promotion.
        if (viewType <= HEAD_TYPE) {
            return createTopViewHolder(parent, viewType);
        } else if (viewType >= FOOTER_TYPE) {
            return createFooterViewHolder(parent, viewType);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = getPromotionCount();
        // Example with 3 promotions: positions 0 and 1 give -1000 and -1001, positions 2 to 4 give
        // ITEM_TYPE, and position 5 gives FOOTER_TYPE + 0.
        if (headCount != 0 && position < headCount) {
            return HEAD_TYPE - position;
        }
        if (footerCount != 0 && position >= (itemCount + headCount)) {
            return FOOTER_TYPE + (position - (itemCount + headCount));
        }
        return ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PromotionHeadViewHolder) {
            PromotionHeadViewHolder cHolder = (PromotionHeadViewHolder) holder;
            Glide.with(context).load(R.mipmap.im_shouye_tehui).into(cHolder.coverImage);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder eHolder = (EmptyViewHolder) holder;
            // Once any promotion is loaded, the empty-state row shrinks to 1px instead of being
            // removed, so item positions stay at index + 2.
            if (null != promotions && !promotions.isEmpty()) {
                ViewGroup.LayoutParams lp = eHolder.itemView.getLayoutParams();
                lp.height = 1;
                eHolder.itemView.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = eHolder.itemView.getLayoutParams();
                // With no promotions, the row takes 400dp, converted to pixels by
                // CommonUtils.dipToPx.
                lp.height = CommonUtils.dipToPx(400);
                eHolder.itemView.setLayoutParams(lp);
            }
        } else if (holder instanceof CommonFooterViewHolder) {
            CommonFooterViewHolder cHolder = (CommonFooterViewHolder) holder;
            // The footer collapses to 1px while more data may come and wraps its content once
            // setNoMore(true) has been called.
            if(!noMore){
                ViewGroup.LayoutParams lp = cHolder.itemView.getLayoutParams();
                lp.height = 1;
                cHolder.itemView.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = cHolder.itemView.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cHolder.itemView.setLayoutParams(lp);
            }
            cHolder.swipeFootView.noMore(true);
            cHolder.swipeFootView.onComplete();
        } else {
            // Promotions start after the two head rows, so position 4 reads promotions.get(2).
            final int index = position - headCount;
            final HomeCarPromotionEntity bean = promotions.get(index);
            PromotionItemViewHolder pHolder = (PromotionItemViewHolder) holder;
            // Only a promotion with images installs the ImageLoader below. It makes each path
            // absolute and loads it with Glide, centre-cropped, with the default car image as
            // placeholder and error fallback.
            if (null != bean.getImages() && !bean.getImages().isEmpty()) {
                pHolder.bannerViewPager.b(bean.getImages()).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        RequestOptions options = new RequestOptions()
                                .transform(new ImageTransformation(HomePromotionAdapter.this.context, 5))
                                .centerCrop()
                                .error(R.mipmap.bg_default_car_list).placeholder(R.mipmap.bg_default_car_list);
                        Glide.with(HomePromotionAdapter.this.context).load(CommonUtils.toAbsoluteUrl((String) path)).apply(options).into(imageView);
                    }
                }).a(p -> {
                    onBannerItemSelected(bean, p);
                }).c(3).a(false).a();
            } else {
                // A reused row drops the pages of the promotion it showed before.
                pHolder.bannerViewPager.b(null).a();
            }
            // Adds the brand and a space in front when a brand is set: brand "X" and name "Y" show
            // "X Y"; otherwise only the name shows.
            pHolder.tvName.setText((!TextUtils.isEmpty(bean.getBrandName()) ? bean.getBrandName() + " " : "") + bean.getName());
            pHolder.tvTips.setVisibility(View.VISIBLE);
            pHolder.tvPrice1.setText(CommonUtils.formatCurrency(bean.getPromotionPrice()));
            pHolder.llDayLayout.setVisibility(View.VISIBLE);
            pHolder.tvDays.setText(String.valueOf(bean.getDays()));
            pHolder.llPriceLayout.setVisibility(View.VISIBLE);
            // getVip1Price() times getDays(), for example 200 × 3 days = 600, formatted by
            // CommonUtils.formatDecimal.
            pHolder.tvPrice2.setText(CommonUtils.formatDecimal(bean.getVip1Price() * bean.getDays()));
            // Status 1 hides the finished overlay and every other status shows it, matching
            // openDetail, which opens only status 1.
            if (bean.getStatus() == 1) {
                pHolder.flFinish.setVisibility(View.GONE);
            } else {
                pHolder.flFinish.setVisibility(View.VISIBLE);
            }
            // Both the row and its banner lead to openDetail with this row's promotion.
            pHolder.itemView.setOnClickListener(view -> onItemClick(bean, view));
            pHolder.bannerViewPager.setOnClickListener(view -> onBannerClick(bean, view));
            // The logo is loaded only for a non-empty icon URL; otherwise it is hidden, so a
            // reused row shows no stale logo.
            if (!TextUtils.isEmpty(bean.getIconUrl())) {
                Glide.with(context).load(CommonUtils.toAbsoluteUrl(bean.getIconUrl())).into(pHolder.ivLogo);
                pHolder.ivLogo.setVisibility(View.VISIBLE);
            } else {
                pHolder.ivLogo.setVisibility(View.GONE);
            }
        }
    }

    private void onBannerItemSelected(HomeCarPromotionEntity entity, int position) {
        openDetail(entity);
    }

    private void onItemClick(HomeCarPromotionEntity entity, View view) {
        openDetail(entity);
    }

    private void onBannerClick(HomeCarPromotionEntity entity, View view) {
        openDetail(entity);
    }

    /**
     * The context must be an Activity, as the cast fails otherwise. Status 1 opens
     * CarDetailActivity with 2 and the promotion; any other status only shows a toast.
     */
    public void openDetail(HomeCarPromotionEntity bean) {
        if (bean.getStatus() == 1) {
            CarDetailActivity.start((Activity) context, 2, bean);
        } else {
            ToastUtils.getInstance().showToast("该车特惠已结束");
        }
    }

    @Override
    public int getItemCount() {
        // Example: 2 head rows + 3 promotions + 1 footer = 6 rows; with no promotions, 3 rows
        // still show.
        return headCount + getPromotionCount() + footerCount;
    }

    public int getPromotionCount() {
        return null == promotions ? 0 : promotions.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears Glide requests on the banner's indicator images when a promotion row is recycled;
        // a failure on one image is printed and the loop goes on to the next.
        if (holder instanceof PromotionItemViewHolder) {
            List<ImageView> images = ((PromotionItemViewHolder) holder).bannerViewPager.getIndicatorImages();
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    ImageView iv = images.get(i);
                    try {
                        Glide.with(context).clear(iv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public class CommonFooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_item_common_footer)
        SwipeFootView swipeFootView;

        public CommonFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class PromotionItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_viewpager)
        Banner bannerViewPager;
        @BindView(R.id.tv_item_car_name)
        TextView tvName;
        @BindView(R.id.tv_item_car_tips)
        TextView tvTips;
        @BindView(R.id.tv_item_car_price1)
        TextView tvPrice1;
        @BindView(R.id.ll_item_car_daylayout)
        ViewGroup llDayLayout;
        @BindView(R.id.tv_item_car_days)
        TextView tvDays;
        @BindView(R.id.ll_item_car_pricelayout)
        ViewGroup llPriceLayout;
        @BindView(R.id.tv_item_car_price2)
        TextView tvPrice2;
        @BindView(R.id.fl_item_car_finish)
        ViewGroup flFinish;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;

        public PromotionItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class PromotionHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_promotion_head_cover)
        ImageView coverImage;

        public PromotionHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
