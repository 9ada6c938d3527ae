/*
 * Shows a per-user settings screen for the user whose id arrives as the "uid" intent extra. From
 * it the viewer can flip four switches, delete the friend or open a report screen. onCreate hides
 * the content and sends two presenter queries. setMaster applies the care and blacklist flags,
 * setMasterMonMent applies the two moment flags, and either one reveals the content on a "200"
 * code. Each switch listener disables its switch and calls the presenter; each reply callback
 * toasts on a non-"200" code and re-runs both queries, so the switches are rebuilt from server
 * state.
 */
package com.dh.journey.ui.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.entity.User;
import com.dh.journey.presenter.chat.GroupUserDataPresenter;
import com.dh.journey.ui.activity.blog.ReportActivity;
import com.dh.journey.view.chat.GroupUserDataView;
import com.dh.journey.widget.BaseDialog;
import com.dh.journey.widget.chat.SwitchButton;

/**
 * 个人资料
 */
public class GroupUserDataActivity extends BaseMvpActivity<GroupUserDataPresenter>
		implements GroupUserDataView {

	/**
	 * Wired to the btn_back view by GroupUserDataActivity_ViewBinding, which wraps this call in a
	 * debouncing click listener.
	 */
	@OnClick(R.id.btn_back)
	void clickBack() {
		finish();
	}

	/**
	 * Strips a leading "inviteInfoGroup" prefix from the message before showing it. It then
	 * re-enables only the switches whose data has arrived: the care and blacklist pair once data
	 * is set, and the two moment switches once momentLoaded is true. A switch disabled by its
	 * listener otherwise stays locked until a later reply enables it.
	 */
	@Override
	public void getFail(String error) {
		Toast.makeText(GroupUserDataActivity.this,error.replaceFirst("^inviteInfoGroup",""),Toast.LENGTH_SHORT).show();
		if(data != null){
			group_backlist_switch.setEnable(true);
			group_care_switch.setEnable(true);
		}
		if(momentLoaded){
			group_no_his_switch.setEnable(true);
			group_no_me_switch.setEnable(true);
		}
	}

	@Override
	protected GroupUserDataPresenter createPresenter() {
		return new GroupUserDataPresenter(this);
	}
	/*******************UI*********************/
	@BindView(R.id.text_title)
	TextView text_title;
	@BindView(R.id.text_commit)
	TextView text_commit;
	/**特别关心*/
	@BindView(R.id.group_care_rel)
	RelativeLayout group_care_rel;
	@BindView(R.id.group_care_switch)
	SwitchButton group_care_switch;
	
	/**不看他*/
	@BindView(R.id.group_no_his_rel)
	RelativeLayout group_no_his_rel;
	@BindView(R.id.group_no_his_switch)
	SwitchButton group_no_his_switch;
	
	/**不让他看*/
	@BindView(R.id.group_no_me_rel)
	RelativeLayout group_no_me_rel;
	@BindView(R.id.group_no_me_switch)
	SwitchButton group_no_me_switch;	
	
	/**加入黑名单*/
	@BindView(R.id.group_backlist_rel)
	RelativeLayout group_backlist_rel;
	@BindView(R.id.group_backlist_switch)
	SwitchButton group_backlist_switch;
	
	/**删除好友*/
	@BindView(R.id.group_delete_btn)
	Button group_delete_btn;
	
	/**举报*/
	@BindView(R.id.group_report_rel)
	RelativeLayout group_report_rel;
	@BindView(R.id.root_lin)
	LinearLayout rootLin;

	/**
	 * Read once in initData and passed unchanged to every presenter call; it is null when the
	 * extra is absent.
	 */
	private String uid= null;
	/**
	 * User from the last setMaster reply that had data. It stays null until then, which keeps
	 * getFail from enabling the care and blacklist switches and makes the report row ignore
	 * clicks.
	 */
	private User data;
	/**
	 * Set by the first setMasterMonMent reply with data and never reset, so getFail re-enables the
	 * moment switches from then on.
	 */
	private boolean momentLoaded = false;

	/**
	 * The content, delete button and care row start hidden. initData must run before the two
	 * queries so they carry the extra's uid.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_user_data);
		rootLin.setVisibility(View.GONE);
		group_delete_btn.setVisibility(View.GONE);
		group_care_rel.setVisibility(View.GONE);
		initData();
		mvpPresenter.quaryUserBaseInfo(uid);
		mvpPresenter.quaryUserMomentInfo(uid);
	}

	private void initData(){
		uid = getIntent().getStringExtra("uid");
	}

	/**
	 * Applies a base-info reply. A non-zero especiallyCare or blackList value checks its switch
	 * and zero unchecks it; for example, blackList 3 checks the blacklist switch. The care row
	 * stays hidden in both friend branches, and only the title and delete button follow
	 * isFriendRelation. setListener runs whatever the code, so listeners are attached even after
	 * an error toast.
	 */
	@Override
	public void setMaster(MySelf master) {
		if(master.getCode().equals("200")){
			rootLin.setVisibility(View.VISIBLE);
			if(master.getData() != null){
				data = master.getData();
				group_backlist_switch.setEnable(true);
				group_care_switch.setEnable(true);// 请求数据完成后可用
				if(!data.isFriendRelation()){
					text_title.setText("\u8bbe\u7f6e");
					group_delete_btn.setVisibility(View.GONE);// 非好友 隐藏删除按钮
					group_care_rel.setVisibility(View.GONE);
				}else {
					text_title.setText("\u8d44\u6599\u8bbe\u7f6e");
					group_delete_btn.setVisibility(View.VISIBLE);// 好友 展示删除按钮
					group_care_rel.setVisibility(View.GONE);
				}
				if(data.getEspeciallyCare()==0){
					group_care_switch.setChecked(false);
				}else {
					group_care_switch.setChecked(true);
				}
				if(data.getBlackList()==0){
					group_backlist_switch.setChecked(false);
				}else {
					group_backlist_switch.setChecked(true);
				}
			}
		}else {
			Toast.makeText(GroupUserDataActivity.this,master.getMsg(),Toast.LENGTH_SHORT).show();
		}
		setListener();
	}
	
	/**
	 * Each switch listener sends the matching presenter request first and then disables its
	 * switch. The switch stays disabled until a refresh reply or getFail enables it again. This
	 * runs again after every setMaster and setMasterMonMent reply.
	 */
	private void setListener(){
		// 特别关心
		group_care_switch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void OnCheckedChanged(boolean isChecked) {
				if(isChecked){// 加入特别关心
					mvpPresenter.addEspeciallyCare(uid);
				}else {// 取消特别关心
					mvpPresenter.cancelEspeciallyCare(uid);
				}
				group_care_switch.setEnable(false);
			}
		});
		// 不看他
		group_no_his_switch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void OnCheckedChanged(boolean isChecked) {
				if(isChecked){// 添加朋友圈权限
					// The first argument "1" picks this switch's permission list;
					// group_no_me_switch passes "2" to the same add and delete calls.
					mvpPresenter.momentsPermissionAddUser("1", uid);
				}else {// 取消朋友圈权限
					mvpPresenter.momentsPermissionDelUser("1", uid);
				}
				group_no_his_switch.setEnable(false);
			}
		});
		// 不让他看我
		group_no_me_switch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void OnCheckedChanged(boolean isChecked) {
				if(isChecked){// 添加朋友圈权限
					mvpPresenter.momentsPermissionAddUser("2", uid);
				}else {// 取消朋友圈权限
					mvpPresenter.momentsPermissionDelUser("2", uid);
				}
				group_no_me_switch.setEnable(false);
			}
		});
		// 加入黑名单
		group_backlist_switch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void OnCheckedChanged(boolean isChecked) {
				if(isChecked){// 添加到黑名单
					mvpPresenter.addUserToBlackList(uid);
				}else {// 取出黑名单
					mvpPresenter.delUserFromBlackList(uid);
				}
				group_backlist_switch.setEnable(false);
			}
		});
		
		// 删除
		group_delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Deletion goes ahead only when the dialog reports which == 1; any other value
				// does nothing.
				final BaseDialog baseDialog = new BaseDialog(GroupUserDataActivity.this);
				baseDialog.setTitle("\u662f\u5426\u5220\u9664\u8be5\u597d\u53cb?");
				baseDialog.show();
				baseDialog.setOnClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 1){
							mvpPresenter.delFriends(uid);
						}
					}
				});
			}
		});
		group_report_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The report extras need the loaded user, so clicks before a successful setMaster
				// are ignored. The name fills both "name" and "content", and the head portrait
				// fills both "img" and "videoImg".
				if(data == null){
					return;
				}
				Intent intent = new Intent(GroupUserDataActivity.this, ReportActivity.class);
				intent.putExtra("userid", uid);
				intent.putExtra("img", data.getHeadPortrait());
				intent.putExtra("name", data.getName());
				intent.putExtra("content", data.getName());
				intent.putExtra("videoImg", data.getHeadPortrait());
				startActivity(intent);
			}
		});
		
	}

	/**
	 * Toasts only on a non-"200" code, but refreshes both queries either way, so the switches
	 * return to the server's state and are re-enabled.
	 */
	@Override
	public void addUserToBlackList(BaseEntity baseEntity) {
		if(!baseEntity.getCode().equals("200")){
			Toast.makeText(GroupUserDataActivity.this,baseEntity.getMsg(),Toast.LENGTH_SHORT).show();
		}
		mvpPresenter.quaryUserBaseInfo(uid);
		mvpPresenter.quaryUserMomentInfo(uid);
	}

	/**
	 * Same handling as addUserToBlackList; neither blacklist reply posts to the bus.
	 */
	@Override
	public void delUserFromBlackList(BaseEntity baseEntity) {
		if(!baseEntity.getCode().equals("200")){
			Toast.makeText(GroupUserDataActivity.this,baseEntity.getMsg(),Toast.LENGTH_SHORT).show();
		}
		mvpPresenter.quaryUserBaseInfo(uid);
		mvpPresenter.quaryUserMomentInfo(uid);
	}

	/**
	 * Unlike the blacklist replies, the care and moment-permission replies post (1993, 2) to
	 * RxFlowableBus before refreshing, whatever the code.
	 */
	@Override
	public void addEspeciallyCare(BaseEntity baseEntity) {
		if(!baseEntity.getCode().equals("200")){
			Toast.makeText(GroupUserDataActivity.this,baseEntity.getMsg(),Toast.LENGTH_SHORT).show();
		}
		RxFlowableBus.getInstance().post(1993, 2);
		mvpPresenter.quaryUserBaseInfo(uid);
		mvpPresenter.quaryUserMomentInfo(uid);
	}

	@Override
	public void cancelEspeciallyCare(BaseEntity baseEntity) {
		if(!baseEntity.getCode().equals("200")){
			Toast.makeText(GroupUserDataActivity.this,baseEntity.getMsg(),Toast.LENGTH_SHORT).show();
		}
		RxFlowableBus.getInstance().post(1993, 2);
		mvpPresenter.quaryUserBaseInfo(uid);
		mvpPresenter.quaryUserMomentInfo(uid);
	}

	@Override
	public void addMomentsPermissionSuccess(
			BaseEntity baseEntity) {
		if(!baseEntity.getCode().equals("200")){
			Toast.makeText(GroupUserDataActivity.this,baseEntity.getMsg(),Toast.LENGTH_SHORT).show();
		}
		RxFlowableBus.getInstance().post(1993, 2);
		mvpPresenter.quaryUserBaseInfo(uid);
		mvpPresenter.quaryUserMomentInfo(uid);
	}

	@Override
	public void delMomentsPermissionSuccess(
			BaseEntity baseEntity) {
		if(!baseEntity.getCode().equals("200")){
			Toast.makeText(GroupUserDataActivity.this,baseEntity.getMsg(),Toast.LENGTH_SHORT).show();
		}
		RxFlowableBus.getInstance().post(1993, 2);
		mvpPresenter.quaryUserBaseInfo(uid);
		mvpPresenter.quaryUserMomentInfo(uid);
	}

	/**
	 * Only a "200" code posts (1993, 1) and closes the screen. Any other code shows a failure
	 * toast and leaves the screen open without refreshing.
	 */
	@Override
	public void delFriendSuccess(BaseEntity baseEntity) {
		if(baseEntity.getCode().equals("200")){
			Toast.makeText(this,"\u5220\u9664\u6210\u529f",Toast.LENGTH_SHORT).show();
			// 更新关系网展示
			RxFlowableBus.getInstance().post(1993, 1);   //广播
			finish();
		}else {
			Toast.makeText(this,"\u5220\u9664\u5931\u8d25",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Applies the moment reply: a non-zero getBuKanTa checks group_no_his_switch, and a non-zero
	 * getBuRangTaKan checks group_no_me_switch. The user is kept in a local, so the data field
	 * still reflects setMaster only. Like setMaster, it reveals the content and calls setListener,
	 * so either reply alone can show the screen.
	 */
	@Override
	public void setMasterMonMent(MySelf master) {
		if(master.getCode().equals("200")){
			rootLin.setVisibility(View.VISIBLE);
			if(master.getData() != null){
				User data1 = master.getData();
				momentLoaded = true;
				group_no_his_switch.setEnable(true);
				group_no_me_switch.setEnable(true);// 请求数据完成后可用
				if(data1.getBuKanTa()==0){
					group_no_his_switch.setChecked(false);
				}else {
					group_no_his_switch.setChecked(true);
				}
				if(data1.getBuRangTaKan()==0){
					group_no_me_switch.setChecked(false);
				}else {
					group_no_me_switch.setChecked(true);
				}
			}
		}else {
			Toast.makeText(GroupUserDataActivity.this,master.getMsg(),Toast.LENGTH_SHORT).show();
		}
		setListener();
	}

}
