/*
 * Binds a list of DetailBean profiles into cards for a RecyclerView, each with a portrait, a
 * summary line, badges, several label rows and a three-column photo grid. onBindViewHolder reads
 * everything from the item's DetailBean plus the locally stored current user, and it builds a new
 * ImagAdapter2 for the grid on each bind. Photo taps open either the album list or a paid preview.
 * State shared across binds is the adapter's own copy of the list, the LoveFragment that supplies
 * the Activity for screens and dialogs, and cardWidth, computed once and used as the portrait
 * height.
 */
package com.cyteren.jy.adapter.juyuan;

import utils.DisplayUtils;
import utils.SpUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.activity.juyuan.UserAlbumListActivtiy;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.DetailBean;
import com.cyteren.jy.fragment.LoveFragment;
import com.cyteren.jy.widget.juyuan.LabelItemView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import user.UserManager;

import ui.UserIdDialog;

import com.bumptech.glide.Glide;

public class CardAdapter3 extends RecyclerView.Adapter<CardAdapter3.viewHolder> {
    /**
     * The adapter's own list; the constructor copies the caller's elements into it, so only
     * addData changes what the adapter shows.
     */
    public List<DetailBean> dataList;
    public LoveFragment fragment;
    /**
     * Screen width minus 32dp, used as the portrait height; e.g. a 1080px screen at density 3
     * gives 1080 - 96 = 984px.
     */
    public int cardWidth;

    /**
     * The caller's list must be non-null because ArrayList.addAll rejects null, and the screen
     * width is read through fragment.getActivity() at this point.
     */
    public CardAdapter3(List<DetailBean> dataList, LoveFragment fragment) {
        this.dataList = new ArrayList<>();
        this.dataList.addAll(dataList);
        this.fragment = fragment;
        cardWidth = ScreenUtils.getScreenWidth(fragment.getActivity()) - DisplayUtils.dp2px(32.0F);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The parameter shadows the field, so dataList.size() below is the size of the new batch; e.g.
     * 10 existing items plus 5 new ones give getItemCount 15 and an insert range that starts at 10
     * and spans 5 items.
     */
    public void addData(List<DetailBean> dataList) {
        this.dataList.addAll(dataList);
        if (getItemCount() > 0) {
            // the new items start right after the previous last item
            notifyItemRangeInserted(getItemCount() - dataList.size(), dataList.size());
        }
    }
    /**
     * Same as getItemCount, but returns 0 instead of throwing when the list is null.
     */
    public int getSafeItemCount() {
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        } else {
            return 0;
        }
    }
    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // The current user's id comes from preferences and is 0 if it was never stored; the photo
        // click handler needs this user's UserInfo to tell the user's own card apart.
        long uid = SpUtils.getLong("uid", 0L);
        UserInfo userInfo221 = UserManager.getInstance().getUserInfo(uid);
        DetailBean detail = dataList.get(position);
        Context context = holder.itemView.getContext();
        // Sizing happens before the null check, so even an item whose DetailBean is null gets the
        // portrait height; the cast requires ivPortrait's parent to be a FrameLayout.
        if (cardWidth > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.ivPortrait.getLayoutParams();
            layoutParams.height = cardWidth;
            holder.ivPortrait.setLayoutParams(layoutParams);
        }

        if (detail == null) {
            // Returning here leaves every other view showing whatever an earlier item set, because
            // holders are recycled.
            return;
        }
        // 昵称
        holder.tvNickname.setText(detail.getUserInfo().getNickname());
        // 头像
        Glide.with(holder.itemView).load(detail.getUserInfo().getAvatar()).into(holder.ivPortrait);

        // Joins the non-empty parts with " · ": age 25, first city "Shanghai", no constellation
        // and profession "Designer" give "25岁 · Shanghai · Designer"; with age 0 the text starts
        // with the separator.
        String subInfo = "";
        if (detail.getUserInfo().getAge() > 0) {
            subInfo = subInfo + detail.getUserInfo().getAge() + "岁";
        }

        if (detail.getUserInfo().getMeetCityList().size() > 0 && !TextUtils.isEmpty(detail.getUserInfo().getMeetCityList().get(0).getCityName())) {
            subInfo = subInfo + " · " + detail.getUserInfo().getMeetCityList().get(0).getCityName();
        }

        if (!TextUtils.isEmpty(detail.getUserInfo().getConstellation())) {
            subInfo = subInfo + " · " + detail.getUserInfo().getConstellation();
        }

        if (!TextUtils.isEmpty(detail.getUserInfo().getProfession())) {
            subInfo = subInfo + " · " + detail.getUserInfo().getProfession();
        }

        holder.tvSubInfo.setText(subInfo);

        // A null or empty distance shows the fallback text instead of a bare prefix.
        if (detail.getDistance() != null && !TextUtils.isEmpty(detail.getDistance())) {
            holder.tvDistance.setText("距离" + detail.getDistance());

        } else {
            holder.tvDistance.setText("距离未知");
        }


        UserInfo userInfo = UserManager.getInstance().getUserInfo(uid);
        // 是否VIP
        if (detail.getUserInfo().getIsVip() == 1) {
            holder.ivBadgeDiamond.setVisibility(View.VISIBLE);
        } else {
            holder.ivBadgeDiamond.setVisibility(View.GONE);
        }
        // 是否认证
        if (detail.getUserInfo().getGender() == 1) {
            if (detail.getUserInfo().getGoddessStatus() == 1) {
                holder.ivBadgeReal.setVisibility(View.VISIBLE);
                holder.ivBadgeReal.setImageResource(R.mipmap.ic_goddess_certification_badge);
            } else {
                if (detail.getUserInfo().getVerifyStatus() == 2) {
                    holder.ivBadgeReal.setVisibility(View.VISIBLE);
                    holder.ivBadgeReal.setImageResource(R.mipmap.ic_face_certification_badge);
                } else {
                    holder.ivBadgeReal.setVisibility(View.GONE);
                }
            }
        } else {
            holder.ivBadgeReal.setVisibility(View.GONE);
        }

        // This runs after the branch above and sets visibility by the same rule; the image
        // chosen above is kept.
        if (detail.getUserInfo().getGender() == 1 && (detail.getUserInfo().getGoddessStatus() == 1 || detail.getUserInfo().getVerifyStatus() == 2)) {
            holder.ivBadgeReal.setVisibility(View.VISIBLE);
        } else {
            holder.ivBadgeReal.setVisibility(View.GONE);
        }
        // 是否显示风险提醒
        if (detail.getUserInfo().getIsVip() == 0 && detail.getUserInfo().getVerifyStatus() == 0) {
            holder.tvFengxian.setVisibility(View.GONE);
        } else {
            holder.tvFengxian.setVisibility(View.GONE);
        }

        if (holder.liUserId != null) {
            String id = "" + detail.getUserInfo().getShowId();
            String[] f = {String.valueOf(id)};
            holder.liUserId.setLabels(f);
        }

        // Tapping the id row opens UserIdDialog with the same show id text, using the fragment's
        // Activity as context.
        holder.liUserId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserIdDialog(fragment.getActivity(), String.valueOf("" + detail.getUserInfo().getShowId())).show();
            }
        });

        // The personal row is ordered age, height, weight, constellation; age always gets the 岁
        // suffix, so 0 shows as "0岁".
        String[] e = {String.valueOf(detail.getUserInfo().getAge()) + "岁", detail.getUserInfo().getHeight(), detail.getUserInfo().getWeight(), detail.getUserInfo().getConstellation()};
        holder.liInfoPerson.setLabels(e);

        // Collects the second info row: the first meet city if it has a name, then the profession,
        // then the income and education names added in the block below. This is why setLabels for
        // this row comes after that block.
        List<String> f2 = new ArrayList<>();
        List<UserInfo.MeetCityListBean> meetCityListBeans = detail.getUserInfo().getMeetCityList();
        if (meetCityListBeans != null && meetCityListBeans.size() > 0) {
            UserInfo.MeetCityListBean cityListBean = meetCityListBeans.get(0);
            if (cityListBean != null && !TextUtils.isEmpty(cityListBean.getCityName())) {
                f2.add(cityListBean.getCityName());
            }
        }
        f2.add(detail.getUserInfo().getProfession());

        // The signature, income, education and marriage row are set only here; getBlindDateInfo
        // and its income, education and marriageTime beans must all be non-null.
        if (detail.getUserInfo() != null) {
            holder.tvIntroduce.setText(detail.getUserInfo().getSignature());

            f2.add(detail.getBlindDateInfo().getIncome().getName());
            f2.add(detail.getBlindDateInfo().getEducation().getName());

            String[] e2 = {detail.getUserInfo().getMarriage(), detail.getBlindDateInfo().getMarriageTime().getName()};
            holder.liInfoHeart.setLabels(e2);
        }

        holder.liInfoBag.setLabels(f2);


        // Ranges are written as min-max with a unit; e.g. ageMin 22 and ageMax 30 give "22-30岁",
        // and heights 160 and 175 give "160-175CM".
        if (detail.getMateSelection() != null) {
            List<String> f3 = new ArrayList<>();
            f3.add(detail.getMateSelection().getAgeMin() + "-" + detail.getMateSelection().getAgeMax() + "岁");
            f3.add(detail.getMateSelection().getHeightMin() + "-" + detail.getMateSelection().getHeightMax() + "CM");
            f3.add(detail.getMateSelection().getWeightMin() + "-" + detail.getMateSelection().getWeightMax() + "KG");
            holder.liMatePerson.setLabels(f3);

            List<String> f4 = new ArrayList<>();
            f4.add(detail.getMateSelection().getCity());
            f4.add(detail.getMateSelection().getEducation1().getName());
            f4.add(detail.getMateSelection().getIncome().getName());
            holder.liMateBag.setLabels(f4);

            List<String> f5 = new ArrayList<>();
            f5.add(detail.getMateSelection().getMarriage().getName());
            holder.liMateHeart.setLabels(f5);

        } else {
            // Empty label arrays clear rows that a recycled holder may still show from an earlier
            // card.
            holder.liMatePerson.setLabels(new String[0]);
            holder.liMateBag.setLabels(new String[0]);
            holder.liMateHeart.setLabels(new String[0]);
        }


        // The grid is filled by changing f after the adapter is created and then calling
        // notifyDataSetChanged, so f must stay the list the adapter was given.
        List<PhotoInfo> f = new ArrayList<>();
        // Creates a new grid adapter on each bind, sized for card cells and allowed to show the
        // "+N" tile.
        ImagAdapter2 imageAdapter1 = new ImagAdapter2(R.layout.item_imag, f, true);
        imageAdapter1.showMoreOverlay = true;

        imageAdapter1.setOnItemClickListener((adapter, view, position1) -> {
            // Ignores taps while the blur cover is visible unless the card is the current user's
            // own, compared by uid as strings; userInfo221 must be non-null.
            if (holder.mohuView.getVisibility() == View.VISIBLE && !String.valueOf(userInfo221.getUid()).equals(String.valueOf(detail.getUserInfo().getUid()))) {
                return;
            }

            // The cast requires getPhotoList to return an ArrayList.
            ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) detail.getPhotoList();
            // With more than 6 photos, the sixth cell (position 5) opens the full album. For
            // example, with 9 photos, tapping position 5 goes to UserAlbumListActivtiy, while
            // tapping position 2 opens the paid preview at index 2 with request code 102 and the
            // photo coin fee.
            if (detail.getPhotoList().size() > 6 && position1 == 5) {
                UserAlbumListActivtiy.start(fragment.getActivity(), detail, (int) detail.getUserInfo().getUid());
            } else if (detail != null && detail.getPaymentInfo() != null && detail.getUserInfo() != null) {
                DetailBean.PaymentInfoBean paymentInfo = detail.getPaymentInfo();
                UserInfo userInfo2 = detail.getUserInfo();
                AlbumPreviewActivity.startPaidView(fragment.getActivity(), 102, photoList, (int) userInfo2.getUid(), position1, paymentInfo.getPhoto().getCoinFee(), userInfo2.getUid(), userInfo2.getAvatar());
            }
        });

        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        holder.recyclerView.setAdapter(imageAdapter1);
        // An empty photo list hides the whole photo section; the list must be non-null.
        if (detail.getPhotoList().size() == 0) {
            holder.llPerPhoto.setVisibility(View.GONE);
        } else {
            f.clear();
            holder.llPerPhoto.setVisibility(View.VISIBLE);
            // Only the first 6 photos go into the grid, while totalPhotoCount keeps the real
            // count; e.g. 10 photos give 6 cells and totalPhotoCount 10.
            if (detail.getPhotoList().size() > 6) {
                for (int i = 0; i < 6; i++) {
                    f.add(detail.getPhotoList().get(i));
                }
            } else {
                f.addAll(detail.getPhotoList());
            }
            imageAdapter1.totalPhotoCount = detail.getPhotoList().size();
            imageAdapter1.notifyDataSetChanged();

            // Posted so it runs after layout, when xiangceView2 has its measured size, because
            // getHeight and getWidth can still be 0 before that. The privacy panel and blur view
            // are then resized to cover exactly the album area.
            holder.xiangceView2.post(() -> {
                int height = holder.xiangceView2.getHeight();
                int width = holder.xiangceView2.getWidth();

                ViewGroup.LayoutParams layoutParams = holder.privacyView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                holder.privacyView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = holder.mohuView.getLayoutParams();
                layoutParams1.height = height;
                layoutParams1.width = width;
                holder.mohuView.setLayoutParams(layoutParams1);

            });
        }
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // passed so the layout params come from it.
        LayoutInflater from = LayoutInflater.from(parent.getContext());

        return new viewHolder(from.inflate(R.layout.item_card3, parent, false));
    }

    /**
     * Returns the position as the id, so an item's id shifts whenever items are inserted before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder whose public fields ButterKnife.bind fills in its constructor, through
     * CardAdapter3$viewHolder_ViewBinding.
     */
    public static class viewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        public ImageView ivPortrait;
        @BindView(R.id.iv_badge_real)
        public ImageView ivBadgeReal;
        @BindView(R.id.iv_badge_diamond)
        public ImageView ivBadgeDiamond;
        @BindView(R.id.tv_warning)
        public TextView tvWarning;
        @BindView(R.id.tv_fengxian)
        public RelativeLayout tvFengxian;
        @BindView(R.id.iv_dislike)
        public ImageView ivDislike;
        @BindView(R.id.left_overlay)
        public FrameLayout leftOverlay;
        @BindView(R.id.iv_love)
        public ImageView ivLove;
        @BindView(R.id.right_overlay)
        public FrameLayout rightOverlay;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_subInfo)
        public TextView tvSubInfo;
        @BindView(R.id.tv_distance)
        public TextView tvDistance;
        @BindView(R.id.tv_introduce)
        public TextView tvIntroduce;
        @BindView(R.id.ll_perPhoto)
        public LinearLayout llPerPhoto;
        @BindView(R.id.tv_count_view)
        public TextView tvCountView;
        @BindView(R.id.recycler_view)
        public RecyclerView recyclerView;
        @BindView(R.id.mohu_view)
        public RealtimeBlurView mohuView;
        @BindView(R.id.img_tv1)
        public TextView imgTv1;
        @BindView(R.id.img_tv2)
        public TextView imgTv2;
        @BindView(R.id.img_tv3)
        public TextView imgTv3;
        @BindView(R.id.privacy_view)
        public LinearLayout privacyView;
        @BindView(R.id.xiangce_view2)
        public RelativeLayout xiangceView2;
        @BindView(R.id.li_user_id)
        public LabelItemView liUserId;
        @BindView(R.id.li_infoPerson)
        public LabelItemView liInfoPerson;
        @BindView(R.id.li_infoBag)
        public LabelItemView liInfoBag;
        @BindView(R.id.li_infoHeart)
        public LabelItemView liInfoHeart;
        @BindView(R.id.li_matePerson)
        public LabelItemView liMatePerson;
        @BindView(R.id.li_mateBag)
        public LabelItemView liMateBag;
        @BindView(R.id.li_mateHeart)
        public LabelItemView liMateHeart;


        public viewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
