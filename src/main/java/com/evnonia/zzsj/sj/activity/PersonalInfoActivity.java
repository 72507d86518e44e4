package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.ChangeUserInfoResponse;
import com.evnonia.zzsj.sj.bean.DriverPlatePhoneResponse;
import com.evnonia.zzsj.sj.bean.UserResponse;
import com.evnonia.zzsj.sj.dialog.ChangeInfoDialog;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.ExpressInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.BitmapUtil;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * Each clickable view is routed through the single onClick below by its id.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected CircleImageView mIvHeadImg;
    protected TextView mTvName;
    protected RelativeLayout mGroupTel;
    protected TextView mTvCartType;
    protected RelativeLayout mGroupCartType;
    protected TextView mTvCartNum;
    protected RelativeLayout mGroupCartNum;
    protected ImageView mIvCode;

    /**
     * Filled from the most recent profile response.
     */
    private String nickname;
    private int age;
    private int gender;

    /**
     * Path of the compressed avatar. The worker thread writes it and handleMsg reads it after
     * message 2.
     */
    private String smallFile;

    /**
     * One dialog is shared by every request on this screen, so whichever request finishes first
     * hides it for all of them.
     */
    private LoadDialog mLoad;

    /**
     * Built once in onCreate. All requests go through mInstance.toSubscribe with one of the two
     * service interfaces.
     */
    private RetrofitService mInstance;
    private UserInterface mUserInterface;
    private ExpressInterface mExpressService;

    private ChangeInfoDialog dialog;
    protected RelativeLayout mGroupCompanyInfo;
    protected TextView mTvTel;
    protected ImageView mIvCompanyInfoArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_personal_info);
        initView();
        mLoad = new LoadDialog(this);
        mInstance = RetrofitService.getInstance();
        mUserInterface = mInstance.getService(UserInterface.class);
        mExpressService = mInstance.getService(ExpressInterface.class);
        // Asks for camera and storage access, which the photo picker needs because it can open the
        // camera and reads image files.
        checkPermission(1,"相机");
        checkPermission(0,"读写存储");

        // Both requests start together and each calls mLoad.show; the first response to arrive
        // dismisses the dialog.
        getUserInfo();
        getPlateNum();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.personal_info_group_tel){
            startActivity(new Intent(this,ChangePhoneActivity.class));
        }else if(v.getId() == R.id.personal_info_iv_code){
            startActivity(new Intent(this,RecommendOrPayQrActivity.class));
        }else if(v.getId() == R.id.personal_info_group_leasing_company_info){
            //公司信息
        }else if(v.getId() == R.id.personal_info_iv_head_img){
            // Limits the picker to one photo, which is why only index 0 is read later, and offers
            // the camera as a source. Request code 2 is matched in onActivityResult.
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setPhotoCount(1);
            intent.setShowCamera(true);
            startActivityForResult(intent, 2);
        }else if(v.getId() == R.id.personal_info_tv_name){
            //修改个人信息
            dialog = new ChangeInfoDialog(this){
                @Override
                public void commit(int gender, int age, String name) {
                    super.commit(gender, age, name);
                    PersonalInfoActivity.this.changeInfo(name,age,gender);
                }
            };
            dialog.show();
        }else if(v.getId() == R.id.layout_title_iv_back){
            finish();
        }else if(v.getId() == R.id.personal_info_group_cart_num){
            // The plate row opens the vehicle list. The plate text itself comes from getPlateNum.
            startActivity(new Intent(this,VehicleListActivity.class));
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("查看个人资料");
        mIvHeadImg = (CircleImageView) findViewById(R.id.personal_info_iv_head_img);
        mIvHeadImg.setOnClickListener(this);
        mTvName = (TextView) findViewById(R.id.personal_info_tv_name);
        mTvName.setOnClickListener(this);
        mGroupTel = (RelativeLayout) findViewById(R.id.personal_info_group_tel);
        mGroupTel.setOnClickListener(this);
        mTvCartType = (TextView) findViewById(R.id.personal_info_tv_cart_type);
        mGroupCartType = (RelativeLayout) findViewById(R.id.personal_info_group_cart_type);
        mGroupCartType.setOnClickListener(this);
        mTvCartNum = (TextView) findViewById(R.id.personal_info_tv_cart_num);
        mGroupCartNum = (RelativeLayout) findViewById(R.id.personal_info_group_cart_num);
        mGroupCartNum.setOnClickListener(this);
        mIvCode = (ImageView) findViewById(R.id.personal_info_iv_code);
        mIvCode.setOnClickListener(this);
        mGroupCompanyInfo = (RelativeLayout) findViewById(R.id.personal_info_group_leasing_company_info);
        mGroupCompanyInfo.setOnClickListener(this);
        mIvCompanyInfoArrow = (ImageView) findViewById(R.id.personal_info_arrow2);
        mTvTel = (TextView) findViewById(R.id.personal_info_tv_tel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data check comes first because a picker result without an intent has no photo list
        // to read.
        if (resultCode == RESULT_OK&&data != null) {
            if (requestCode == 2) {
                mLoad.show();
                // SELECTED_PHOTOS is the key the photo picker uses for the chosen paths.
                final List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                NotifyUtil.debugInfo("图片链接-->" + photos.get(0));
                //开启线程进行图片压缩处理
                new MyRunnable(this) {
                    @Override
                    public void run() {
                        super.run();
                        String filePath = photos.get(0);
                        File file = new File(filePath);
                        smallFile = BitmapUtil.getSmallFile(file);
                        handler.sendEmptyMessage(2);
                    }
                }.start();
            }
        }

    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Code 2 matches the message sent by the compression thread, so smallFile is already set
        // when this runs.
        if(msg.what == 2){
            changeHeadImg(smallFile);
        }
    }

    private void changeHeadImg(String photoPath) {
        final Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        final File picture = new File(photoPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), picture);
        // sid and uid go as text/plain parts; the empty-string concatenation turns the numeric uid
        // into text.
        RequestBody sid = RequestBody.create(MediaType.parse("text/plain"), getSid());
        RequestBody uid = RequestBody.create(MediaType.parse("text/plain"), getUid() + "");
        Map<String, RequestBody> map = new HashMap<>();
        map.put("sid",sid);
        map.put("uid",uid);
        // The key is placed inside the part's Content-Disposition header, so a file named a.jpg
        // yields avatar"; filename="a.jpg and the server receives both the field name and the file
        // name.
        map.put("avatar" + "\"" + "; filename=\"" + picture.getName(), fileBody);
        mInstance.toSubscribe(mUserInterface.changeAvatar(map), new Subscriber<UserResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("更改头像--->" + e.getMessage());
            }

            @Override
            public void onNext(UserResponse userResponse) {
                mLoad.dismiss();
                if (userResponse.getSucceed() == 1) {
                    NotifyUtil.show("修改头像成功");
                    // The compressed copy is deleted only after a successful upload. getUserInfo
                    // then reloads the profile so the new avatar appears.
                    picture.delete();
                    getUserInfo();
                } else {
                    // Any succeed value other than 1 is treated as a lost session and handed to
                    // reLogin with the server's description.
                    reLogin(userResponse.getError_desc());
                }
                bitmap.recycle();
            }
        });
    }

    /**
     * 更改个人信息
     */
    public void changeInfo(final String name, final int age, final int gender){
        // The parameters are final so the error callback can include them in its log line.
        mLoad.show();
        mInstance.toSubscribe(mUserInterface.changeUserProfile(getUid(), getSid(), name, age, gender),
                new Subscriber<ChangeUserInfoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoad.dismiss();
                        NotifyUtil.debugInfo("更改个人信息--\nname->" + name + ",\nage->" + age + ",\ngender->" + gender + "-->" + e.getMessage());
                    }

                    @Override
                    public void onNext(ChangeUserInfoResponse changeUserInfoResponse) {
                        mLoad.dismiss();
                        // On success the profile is fetched again, which refreshes the shown name
                        // and the stored nick_name.
                        if(changeUserInfoResponse.getSucceed()==1){
                            NotifyUtil.debugInfo("更改成功!");
                            getUserInfo();
                        }else {
                            reLogin(changeUserInfoResponse.getError_desc());
                        }
                    }
                });
    }

    /**
     * Fills the phone, avatar and name views and caches nickname, age and gender; called from
     * onCreate and after each successful edit.
     */
    private void getUserInfo() {
        mLoad.show();
        mInstance.toSubscribe(mUserInterface.getProfile(getUid(),getSid()),
                new Subscriber<UserResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoad.dismiss();
                    }

                    @Override
                    public void onNext(UserResponse userResponse) {
                        // On the failure branch the code still reaches the dismiss at the end, so
                        // the dialog never stays up after a response.
                        if(userResponse.getSucceed() != 1){
                            //掉线
                            reLogin(userResponse.getError_desc());
                        }else {
                            NotifyUtil.debugInfo(userResponse.toString());
                            UserResponse.UserBean user = userResponse.getUser();
                            mTvTel.setText(user.getMobile_phone());
                            // The avatar is neither read from nor written to Picasso's memory
                            // cache, so a reload after an upload fetches the image again. RGB_565
                            // uses 2 bytes per pixel instead of 4, and fit with centerCrop scales
                            // it to the view.
                            Picasso.with(PersonalInfoActivity.this)
                                    .load(user.getAvatar().getThumb())
                                    .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                                    .config(Bitmap.Config.RGB_565).centerCrop().fit()
                                    .into(mIvHeadImg);
                            nickname = user.getNickname();
                            mTvName.setText(nickname);
                            // Persists the nickname under the key nick_name.
                            SPUtil.saveSetting("nick_name",nickname);
                            age = user.getAge();
                            gender = user.getGender();
                        }
                        mLoad.dismiss();
                    }
                });
    }

    /**
     * 获取车牌号
     */
    public void getPlateNum(){
        // Fills only the plate text; the loading dialog is dismissed as soon as any response or
        // error arrives.
        mLoad.show();
        mInstance.toSubscribe(mExpressService.getDriverPlateInfo(getUid(),getSid()),
                new Subscriber<DriverPlatePhoneResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoad.dismiss();
                    }

                    @Override
                    public void onNext(DriverPlatePhoneResponse driverPlatePhoneResponse) {
                        mLoad.dismiss();

                        if(driverPlatePhoneResponse.getSucceed()==1){
                            // A plate value of "0" is shown as the no-current-plate text instead
                            // of the digit.
                            if(!driverPlatePhoneResponse.getLicense_plate().equals("0")){
                                mTvCartNum.setText(driverPlatePhoneResponse.getLicense_plate());
                            }else {
                                mTvCartNum.setText("无当前车辆车牌");
                            }
                        }else {
                            reLogin(driverPlatePhoneResponse.getError_desc());
                        }
                    }
                });
    }

    /**
     * Only defers to the superclass: profile and plate are fetched in onCreate and after this
     * screen's own edits, not on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
