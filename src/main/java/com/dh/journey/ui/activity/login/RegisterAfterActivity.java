/*
 * Hosts the profile-setup steps shown after registration or first login in a single fragment
 * container, starting with SetNickNameFragment. RxRegister events posted under the "register" bus
 * key then add the data fragment (type 12), save the credentials and call the presenter (13), or
 * remove either fragment (14 and 15). mobile and pwd come from the intent in onCreate before the
 * subscription starts, and are passed to the data fragment and saved. The subscription is disposed
 * in onDestroy, and back presses go to BackHandlerHelper before the default handling.
 */
package com.dh.journey.ui.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.model.rxjava.RxRegister;
import com.dh.journey.presenter.login.RegisterAfterPresenter;
import com.dh.journey.ui.fragment.login.RegisterDataSetFragment;
import com.dh.journey.ui.fragment.login.SetNickNameFragment;
import com.dh.journey.util.BackHandlerHelper;
import com.dh.journey.view.login.RegisterAfterView;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RegisterAfterActivity extends BaseMvpActivity<RegisterAfterPresenter> implements RegisterAfterView {

    /**
     * Bus key shared with whatever posts RxRegister events for this screen.
     */
    public static final String REGISTER = "register";
    @BindView(R.id.fragment)
    FrameLayout fragmetns;

    SetNickNameFragment setNickNameFragment;
    RegisterDataSetFragment registerDataSetFragment;
    FragmentManager fragmentManager;
    String mobile;//手机号码
    String pwd;//密码


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reister_after);
        // The intent is read before subscribing because event handlers use mobile and pwd.
        ininIntent();
        initView();
        initRxListener();
    }

    @Override
    protected RegisterAfterPresenter createPresenter() {
        return new RegisterAfterPresenter(this);
    }

    private void ininIntent() {
        mobile = getIntent().getStringExtra("mobile");
        pwd = getIntent().getStringExtra("pwd");
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        setNickNameFragment = SetNickNameFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment, setNickNameFragment);
        // On the back stack, so a back press that reaches super.onBackPressed reverses this add.
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss commits even after the activity state is saved, at the cost that
        // the change may be missing after a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    Flowable<RxRegister> flowable;
    private Disposable disposable;

    private void initRxListener() {
        flowable = RxFlowableBus.getInstance().register(REGISTER);
        disposable = flowable.subscribe(new Consumer<RxRegister>() {
            @Override
            public void accept(RxRegister rxRegister) throws Exception {
                // A transaction is begun for every event; types other than 12 to 15 begin one and
                // never commit it.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                switch (rxRegister.getType()) {
                    case 12://昵称设置完成，进入资料设置
                        registerDataSetFragment = RegisterDataSetFragment.newInstance(mobile, pwd, rxRegister.getExtra());
                        // Added on top of the nickname fragment without removing it and without
                        // the back stack; removal happens only through events 14 and 15.
                        fragmentTransaction.add(R.id.fragment, registerDataSetFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                    case 13:
                        loadData();
                        break;
                    case 14:
                        // The null check lets event 14 arrive before 12 without error; nothing is
                        // removed then.
                        if (registerDataSetFragment != null) {
                            fragmentTransaction.remove(registerDataSetFragment);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        break;
                    case 15:
                        if (setNickNameFragment != null) {
                            fragmentTransaction.remove(setNickNameFragment);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 注册，获取token之后进入主页面之前要获取一些默认的数据
     */
    private void loadData() {
        //保留手机号码和密码
        UserSPHelper.getInstance().setUserMobile(mobile);
        // pwd is stored exactly as received; getStringExtra gives null when the extra is absent.
        UserSPHelper.getInstance().setUserPwd(pwd);
        mvpPresenter.imToken();
        mvpPresenter.geMyself(mActivity);
    }


    @Override
    protected void onDestroy() {
        // The guard allows onDestroy to run when initRxListener never assigned disposable, or when
        // it is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when handleBackPress returns false.
        if (!BackHandlerHelper.handleBackPress(this)) {
            //执行返回的方法要fragment实现
            super.onBackPressed();
        }
    }
}
