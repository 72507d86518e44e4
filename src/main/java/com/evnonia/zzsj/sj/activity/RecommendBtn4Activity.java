/*
 * Lists the members the user has recommended, in pages, filtered by choices made in three popups.
 * A popup choice, a pull-to-refresh or onResume resets page to 1 and calls initData. Load-more
 * raises page first. initData sends the current grade, consumption and page to the service. A
 * successful reply replaces the shared members list on page 1 and appends to it on later pages. It
 * also updates the member counts and toggles the empty view. The filter fields, page and members
 * list are shared state between these callbacks and the request.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.RecomBtn4Adapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.RecommendMembersResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.popup.ChoosePopupWindow;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 推荐会员界面
 */

public class RecommendBtn4Activity extends BaseActivity implements View.OnClickListener {


    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvMembersNote;
    protected TextView mTvMemberCounts;
    protected TextView mTvGrade;
    protected TextView mTvConsumption;
    protected TextView mTvRegistration;
    protected TextView mTvShare;
    protected ListView mLvMembers;
    private LoadDialog mLoad;
    private RetrofitService mInstance;
    private UserInterface mService;
    protected LinearLayout mGroupCheck;
    protected LinearLayout mGroupEmptyView;
    protected MaterialRefreshLayout mWrapperLv;
    /**
     * Handed to the adapter on the first success and only mutated after that, so refreshes and
     * appended pages both reach the same adapter.
     */
    List<RecommendMembersResponse.RecommendBean> members = new ArrayList<>();
    /**
     * Filter values sent with each request. grade ranges from 0 to 2 and consumption is 0 or 1, both set
     * from the popups below.
     */
    int grade = 0;
    int consumption = 0;
    /**
     * Set by the third popup in the same way as the other filters.
     */
    int registration = 0;
    /**
     * One-based page number sent with each request.
     */
    int page = 1;
    private RecomBtn4Adapter membersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentSystemUI(false, true);
        super.setContentView(R.layout.activity_recommend_btn4);
        initView();
        // The popups come after initView because their callbacks write to the filter labels found
        // there.
        initCheck();
    }

    private ChoosePopupWindow gradePopup;
    private ChoosePopupWindow consumptionPopup;
    private ChoosePopupWindow registrationPopup;

    /**
     * 弹出选择框
     */
    private void initCheck() {
        // Each popup is built with its own type number (1, 2 or 3) and reports choices through
        // setClickEvent. Every callback returns to page 1 so the new filter starts from the first
        // page.
        gradePopup = new ChoosePopupWindow(this, 1) {
            @Override
            public void setClickEvent(int choose, String content) {

                // Popup 1 reports choices 1 to 3, mapped to grade 0 to 2. Any other value keeps
                // the previous grade but still updates the label and reloads.
                if (choose == 1) {
                    grade = 0;
                } else if (choose == 2) {
                    grade = 1;
                } else if (choose == 3) {
                    grade = 2;
                }

                mTvGrade.setText(content);

                // Without this reset, a filter change made after loading more would request a
                // later page and append it to rows of the old filter.
                page = 1;
                initData();
            }
        };

        consumptionPopup = new ChoosePopupWindow(this, 2) {
            @Override
            public void setClickEvent(int choose, String content) {

                // Popup 2 reports choices 4 and 5, mapped to consumption 0 and 1.
                if (choose == 4) {
                    consumption = 0;
                } else if (choose == 5) {
                    consumption = 1;
                }

                mTvConsumption.setText(content);
                page = 1;
                initData();
            }


        };

        registrationPopup = new ChoosePopupWindow(this, 3) {
            @Override
            public void setClickEvent(int choose, String content) {

                // Popup 3 reports choices 6 and 7, mapped to registration 0 and 1.
                if (choose == 6) {
                    registration = 0;
                } else if (choose == 7) {
                    registration = 1;
                }

                mTvRegistration.setText(content);
                page = 1;
                initData();
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {

            finish();
        } else if (v.getId() == R.id.recom_btn4_tv_turn1) {


        } else if (v.getId() == R.id.recom_btn4_tv_check1) {

            // All three popups are shown against the filter bar.
            gradePopup.showPopupWindow(mGroupCheck);
        } else if (v.getId() == R.id.recom_btn4_tv_check2) {
            consumptionPopup.showPopupWindow(mGroupCheck);
        } else if (v.getId() == R.id.recom_btn4_tv_check3) {
            registrationPopup.showPopupWindow(mGroupCheck);
        } else if (v.getId() == R.id.recom_btn4_tv_share) {

            startActivity(new Intent(this, RecommendActivity.class));
        }
    }

    private void initView() {

        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);

        mTvMemberCounts = (TextView) findViewById(R.id.recom_btn4_tv_salary);

        mTvMembersNote = (TextView) findViewById(R.id.recom_btn4_tv_turn1);
        mTvMembersNote.setOnClickListener(this);

        mTvGrade = (TextView) findViewById(R.id.recom_btn4_tv_check1);
        mTvGrade.setOnClickListener(this);
        mTvConsumption = (TextView) findViewById(R.id.recom_btn4_tv_check2);
        mTvConsumption.setOnClickListener(this);
        mTvRegistration = (TextView) findViewById(R.id.recom_btn4_tv_check3);
        mTvRegistration.setOnClickListener(this);

        mTvShare = (TextView) findViewById(R.id.recom_btn4_tv_share);
        mTvShare.setOnClickListener(this);

        mGroupEmptyView = (LinearLayout) findViewById(R.id.recom_btn4_group_empty_view);

        mLvMembers = (ListView) findViewById(R.id.recom_btn4_lv_members);
        mGroupCheck = (LinearLayout) findViewById(R.id.recom_group_check);

        mWrapperLv = (MaterialRefreshLayout) findViewById(R.id.recom_wrapper_lv);
        // Turns on the load-more gesture at the list's end, next to pull-to-refresh.
        mWrapperLv.setLoadMore(true);
        mWrapperLv.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                initData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);

                // For example page 1 becomes 2, so onNext appends the second page instead of
                // clearing the list.
                page++;
                initData();
            }
        });

        mLoad = new LoadDialog(this);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(UserInterface.class);

        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);

    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so the first load happens here, from page 1.
        page = 1;
        initData();
        super.onResume();
    }

    @Override
    public void initData() {
        mLoad.show();
        // grade, consumption and page are read when the call is built, so changes made while it is
        // running apply to the next request.
        mInstance.toSubscribe(mService.getRecommendMembers(getUid(), getSid(), grade, consumption, page), new Subscriber<RecommendMembersResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                // A failed later page is asked for again on the next pull.
                if (page > 1) page--;
                mWrapperLv.finishRefresh();
                mWrapperLv.finishRefreshLoadMore();
                NotifyUtil.debugInfo("推荐会员数据--->" + e.getMessage());
            }

            @Override
            public void onNext(RecommendMembersResponse response) {
                if (response.getSucceed() == 1) {

                    // Both indicators are stopped because this callback cannot tell which gesture
                    // started the load.
                    mWrapperLv.finishRefresh();
                    mWrapperLv.finishRefreshLoadMore();

                    // A missing num_total shows both member levels as 0.
                    if (response.getNum_total() != null) {
                        mTvMemberCounts.setText("一级会员：" + response.getNum_total().getOne() + "人\n二级会员：" + response.getNum_total().getTow() + "人");
                    } else {
                        mTvMemberCounts.setText("一级会员：0人\n二级会员：0人");
                    }
                    // Page 1 replaces the rows and later pages add to them. Two pages of 10 rows
                    // each give 20 rows.
                    if (page == 1) {
                        members.clear();
                    }
                    members.addAll(response.getRecommend());

                    // Checks the total kept rather than this reply, so an empty later page leaves
                    // earlier rows visible.
                    if (members.size() == 0) {
                        mLvMembers.setVisibility(View.GONE);
                        mGroupEmptyView.setVisibility(View.VISIBLE);

                    } else {
                        mLvMembers.setVisibility(View.VISIBLE);
                        mGroupEmptyView.setVisibility(View.GONE);

                    }

                    // The first success creates the adapter over members, and setAdapter reads the
                    // list then. Later replies only need notifyDataSetChanged.
                    if (membersAdapter == null) {
                        membersAdapter = new RecomBtn4Adapter(members, RecommendBtn4Activity.this);
                        mLvMembers.setAdapter(membersAdapter);
                    } else {
                        membersAdapter.notifyDataSetChanged();
                    }


                } else {
                    // On failure the refresh indicators are left as they are, and the server's
                    // error text goes to reLogin.
                    reLogin(response.getError_desc());
                }
            }
        });
    }
}
