/*
 * Feeds the home car list RecyclerView. The list holds three fixed header rows, then one row per
 * car, then one footer row. Position maps to a view type (negative for headers, 0 for cars, 1000
 * and up for the footer), and onCreateViewHolder picks a holder by the range that type falls in.
 * The setters store data in the brands, cars and buttons lists and trigger a rebind. Header and
 * footer rows shrink to a one-pixel height when they have nothing to show, so row positions never
 * shift. Brand picks from the nested head adapter pass through this adapter to headListener.
 */
package com.oblafen.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.oblafen.app.entity.HomeBrandEntity;
import com.oblafen.app.entity.HomeCarButtonEntity;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.oblafen.app.ui.CarDetailActivity;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.widget.SwipeFootView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jkl.mymvp.imageloader.RoundTransform;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements HomeCarHeadAdapter.OnBrandSelectListener{

    /**
     * Header types count down from this value: position 0 gets -1000, 1 gets -1001 and 2 gets
     * -1002, so every type at or below -1000 is a header.
     */
    protected static final int TYPE_HEAD1 = -1000;

    protected static final int TYPE_CAR = 0;

    /**
     * Footer types count up from here; with footerCount 1 the one footer gets exactly 1000.
     */
    protected static final int TYPE_FOOTER = 1000;

    protected Context context;

    protected LayoutInflater inflater;

    private List<HomeBrandEntity> brands = new ArrayList<HomeBrandEntity>();

    private List<HomeCarEntity> cars = new ArrayList<HomeCarEntity>();

    private List<HomeCarButtonEntity> buttons = new ArrayList<HomeCarButtonEntity>();

    /**
     * The brand last given to setBrands, passed together with the brands list to the head
     * adapter's updateBrands on bind.
     */
    private HomeBrandEntity brand;

    /**
     * When false, the footer row is bound at one pixel tall; when true, it wraps its content.
     */
    private boolean noMore = false;



    /**
     * Both counts are set once in the constructor and never change, so cars always start at
     * position 3 and the footer follows the last car.
     */
    protected int footerCount;
    protected int headCount;

    public HomeCarAdapter(Context context) {
        super();
        this.context = context;
        headCount = 3;
        footerCount = 1;
    }

    /**
     * A null or empty list keeps the previous buttons, but the list still refreshes.
     */
    public void setButtons(List<HomeCarButtonEntity> data) {
        if (data != null && !data.isEmpty()) {
            buttons.clear();
            buttons.addAll(data);
        }
        notifyDataSetChanged();

    }

    /**
     * The brand is stored even when the list is empty, while a null or empty list leaves the old
     * brands in place; both paths rebind everything.
     */
    public void setBrands(List<HomeBrandEntity> data, HomeBrandEntity brand) {
        this.brand = brand;
        if (data != null && !data.isEmpty()) {
            brands.clear();
            brands.addAll(data);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * A non-empty list empties cars and then goes through appendCars, which sees a start of 0 and
     * does a full refresh; null or empty just clears cars and refreshes.
     */
    public void setCars(List<HomeCarEntity> list) {
        if (list != null && !list.isEmpty()) {
            cars.clear();
            appendCars(list);
        } else {
            cars.clear();
            notifyDataSetChanged();
        }
    }

    public final void appendCars(List<HomeCarEntity> list) {
        if (list == null)
            return;
        // start and end bracket the new cars in the cars list; a null list was already ignored
        // above, and an empty one gives a count of 0.
        final int start = cars.size();
        cars.addAll(list);
        final int end = cars.size();
        int count = end - start;
        // Going from no cars to some also changes the empty row's height, which a full refresh
        // rebinds.
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            // Adapter positions are offset by the header rows, e.g. 10 cars plus 5 new ones
            // inserts 5 items from position 13, ahead of the footer.
            notifyItemRangeInserted(headCount + start, count);
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // A full refresh rebinds the footer so it picks up the new height.
        notifyDataSetChanged();
    }

    /**
     * Maps -1000, -1001 and -1002 to the button grid, brand strip and empty-state rows; any other
     * type gives null.
     */
    public RecyclerView.ViewHolder createHeadViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD1) {
            return new CarHeadViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_home_car_head1, parent, false));
        }else if( viewType ==TYPE_HEAD1-1){
            return new CarHeadViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_home_car_head2, parent, false));
        }else if( viewType ==TYPE_HEAD1-2){
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_promotion_empty, parent, false));
        }
        return null;
    }

    public RecyclerView.ViewHolder createCarViewHolder(ViewGroup parent, int viewType) {
        return new CarItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_car, parent, false));
    }

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new CommonFooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_loadmore_footer, parent, false));
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dispatches by range, so the three negative types go to the header factory and only
        // values from 1000 up reach the footer factory.
        if (viewType <= TYPE_HEAD1) {
            return createHeadViewHolder(parent, viewType);
        }else if (viewType >= TYPE_FOOTER) {
            return createFooterViewHolder(parent, viewType);
        }else {
            return createCarViewHolder(parent, viewType);
        }

    }

    @Override
    public int getItemViewType(int position) {
        final int carCount = getCarCount();
        // With 5 cars, positions 0 to 2 are headers, 3 to 7 return TYPE_CAR, and position 8 gives
        // 8 - (3 + 5) + 1000 = 1000.
        if (headCount != 0 && position < headCount) {
            return TYPE_HEAD1 - position;
        }else if ((footerCount != 0) && (position >= headCount + carCount)) {
            return position - (headCount + carCount) + TYPE_FOOTER;
        }else {
            return TYPE_CAR;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CarHeadViewHolder1) {
            CarHeadViewHolder1 vh1 = (CarHeadViewHolder1) holder;
            if(buttons!=null&&!buttons.isEmpty()) {
                ViewGroup.LayoutParams lp = vh1.itemView.getLayoutParams();
                lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                vh1.itemView.setLayoutParams(lp);
                // Each bind of this row builds a new button adapter on a three-column grid from
                // the current buttons list.
                final GridLayoutManager manager = new GridLayoutManager(context, 3);
                vh1.mRecyclerView.setLayoutManager(manager);
                HomeCarButtonAdapter buttonAdapter = new HomeCarButtonAdapter(context);
                buttonAdapter.setButtons(buttons);
                vh1.mRecyclerView.setAdapter(buttonAdapter);
            }else{
                ViewGroup.LayoutParams lp = vh1.itemView.getLayoutParams();
                // Collapsing to one pixel instead of removing the row keeps headCount at 3 and the
                // car positions unchanged.
                lp.height=1;
                vh1.itemView.setLayoutParams(lp);
            }
        } else if (holder instanceof CarHeadViewHolder2) {

            CarHeadViewHolder2 vh2 = (CarHeadViewHolder2) holder;
            if(brands!=null&&!brands.isEmpty()) {

                ViewGroup.LayoutParams lp = vh2.itemView.getLayoutParams();
                lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                vh2.itemView.setLayoutParams(lp);

                final LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(context);
                recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                vh2.recyclerView.setLayoutManager(recyclerLayoutManager);
                // The strip's adapter is created once per holder and reused here; registering this
                // adapter routes brand picks to onBrandSelected.
                vh2.headAdapter.setOnBrandSelectListener(this);
                vh2.recyclerView.setAdapter(vh2.headAdapter);
                vh2.headAdapter.updateBrands(brands, brand);
            }else{
                ViewGroup.LayoutParams lp = vh2.itemView.getLayoutParams();
                lp.height=1;
                vh2.itemView.setLayoutParams(lp);
            }

        }else if( holder instanceof EmptyViewHolder){

            EmptyViewHolder vh3 = (EmptyViewHolder) holder;

            // The empty-state row is visible, at 400dp, only while there are no cars.
            if(cars!=null&&!cars.isEmpty()) {
                ViewGroup.LayoutParams lp = vh3.itemView.getLayoutParams();
                lp.height=1;
                vh3.itemView.setLayoutParams(lp);

            }else{
                ViewGroup.LayoutParams lp = vh3.itemView.getLayoutParams();
                lp.height= CommonUtils.dipToPx(400.0F);
                vh3.itemView.setLayoutParams(lp);
            }
        } else if (holder instanceof CommonFooterViewHolder) {
            CommonFooterViewHolder vh = (CommonFooterViewHolder) holder;
            // The footer takes space only while noMore is true.
            if(!noMore){
                ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
                lp.height=1;
                vh.itemView.setLayoutParams(lp);
            }else{
                ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
                lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                vh.itemView.setLayoutParams(lp);
            }
            // This runs whatever the value of noMore; only the row height follows the flag.
            vh.swipeFootView.noMore(true);
            vh.swipeFootView.onComplete();

        } else {
            // Position 3 maps to cars[0], because the three header rows come first.
            final int carIndex = position - headCount;
            final HomeCarEntity info = cars.get(carIndex);

            CarItemViewHolder vh = (CarItemViewHolder) holder;
            if (info.getImages() != null && !info.getImages().isEmpty()) {
                // Each banner page's path is made absolute and loaded through Glide with
                // RoundTransform, a centre crop, and the default car picture as both placeholder
                // and error image.
                vh.bannerViewPager.b(info.getImages()).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        RequestOptions requestOptions = new RequestOptions().transform(new RoundTransform(HomeCarAdapter.this.context,5)).centerCrop().error(R.mipmap.bg_default_car_list).placeholder(R.mipmap.bg_default_car_list);
                        Glide.with(HomeCarAdapter.this.context).load(CommonUtils.toAbsoluteUrl((String) path)).apply(requestOptions).into(imageView);
                    }
                }).a(new com.youth.banner.a.b() {
                    @Override
                    public void OnBannerClick(int i) {
                        // The clicked page index reaches onBannerItemClick, but every click path
                        // ends in the same openCarDetail call.
                        onBannerItemClick(info,i);
                    }
                }).c(3).a(false).a();
            } else {
                // A reused row drops the pages of the car it showed before.
                vh.bannerViewPager.b(null).a();
            }
            // A non-empty brand name is prefixed with a space after it, e.g. brand "X" and name
            // "Y" show as "X Y"; an empty one shows just the name.
            vh.tvName.setText(((TextUtils.isEmpty(info.getBrandName())?"":info.getBrandName()+" ")) + info.getName());
            // The price shown is the formatted VIP1 price followed by a fixed suffix.
            vh.tvPrice1.setText(CommonUtils.formatCurrency(info.getVip1Price())+"/天");

            // Listeners are set again on every bind, so a reused row opens the car it is showing
            // now, not the one it showed before.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(info,v);
                }
            });
            vh.bannerViewPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(info,v);
                }
            });

            // The logo is loaded only when an icon URL exists; otherwise it is set to GONE so the
            // row lays out without it.
            if(!TextUtils.isEmpty(info.getIconUrl())) {
                Glide.with(context).load(CommonUtils.toAbsoluteUrl(info.getIconUrl())).into(vh.ivLogo);
                vh.ivLogo.setVisibility(View.VISIBLE);
            }else{
                vh.ivLogo.setVisibility(View.GONE);
            }

        }

    }

    private void onBannerItemClick(HomeCarEntity car ,int position) {
        openCarDetail(car);
    }
    private void onItemClick(HomeCarEntity car,View v){
        openCarDetail(car);
    }

    private void onImageClick(HomeCarEntity car,View v){
        openCarDetail(car);
    }

    /**
     * context must be an Activity or the cast fails. The car is wrapped in a promotion entity and
     * the detail screen is opened with a fixed 1.
     */
    public void openCarDetail(HomeCarEntity car){
        HomeCarPromotionEntity promotion = new HomeCarPromotionEntity(car);
        CarDetailActivity.start((Activity) context, 1,promotion);
    }


    @Override
    public int getItemCount() {
        // Always headers plus cars plus footer, e.g. 5 cars give 3 + 5 + 1 = 9 rows, even when the
        // cars list is empty.
        return headCount + getCarCount() + footerCount;
    }

    public int getCarCount() {
        return cars == null ? 0 : cars.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // For car rows, pending Glide loads are cleared on every image view in the banner's
        // getIndicatorImages list before the holder is reused.
        if (holder instanceof CarItemViewHolder) {
            CarItemViewHolder vh = (CarItemViewHolder) holder;
            List<ImageView> imageViews=vh.bannerViewPager.getIndicatorImages();
            if(imageViews!=null){
                for(int i=0;i<imageViews.size();i++) {
                    ImageView iv = imageViews.get(i);
                    // Each image is cleared in its own try, so one failure is printed and the loop
                    // goes on to the rest.
                    try {
                        Glide.with(context).clear(iv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public class CarItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_viewpager)
        Banner bannerViewPager;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_item_car_name)
        TextView tvName;
        @BindView(R.id.tv_item_car_price1)
        TextView tvPrice1;

        public CarItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class CarHeadViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_item_car_head)
        RecyclerView recyclerView;

        /**
         * Owned by this holder and built with the outer adapter's context, so rebinding reuses it
         * rather than creating a new adapter.
         */
        private HomeCarHeadAdapter headAdapter;

        public CarHeadViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            headAdapter = new HomeCarHeadAdapter(context);
        }
    }

    public class CarHeadViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_recyclerview)
        RecyclerView mRecyclerView;

        public CarHeadViewHolder1(View itemView) {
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

    public class CommonFooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_item_common_footer)
        SwipeFootView swipeFootView;

        public CommonFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives brand picks forwarded from the head adapter; while it is null, picks are dropped.
     */
    private HomeCarHeadAdapter.OnBrandSelectListener headListener;

    public void setHeadListener(HomeCarHeadAdapter.OnBrandSelectListener headListener) {
        this.headListener = headListener;
    }

    @Override
    public void onBrandSelected(int position, HomeBrandEntity brand) {
        // This forwards the position and brand unchanged from HomeCarHeadAdapter, which calls it
        // because bind registered this adapter as its listener.
        if (headListener != null) {
            headListener.onBrandSelected(position, brand);
        }
    }
}
