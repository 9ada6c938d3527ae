/*
 * Binds locally stored groups to rows that show the group name in orange, a round logo and, when
 * type is 1, a due-date line that type 0 hides. getHeadImgs builds a composite logo from member
 * avatars by blocking on Glide, so it has to run off the main thread. It then posts the group and
 * its target view to the Handler, which sets the image on the handler's thread. The posted Data
 * object is what carries the work from one thread to the other.
 */
package com.dh.journey.ui.adapter.chat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.util.DateUtil;
import com.dh.journey.util.GroupLogoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlockListAdapter extends BaseQuickAdapter<ListGroup,BaseViewHolder> {
    /**
     * Row mode set by the caller: 0 hides the date line, 1 shows it, and any other value leaves
     * the layout's visibility untouched.
     */
    private int type;
    public FlockListAdapter(@Nullable List<ListGroup> data,int type) {
        super(R.layout.item_flocklist, data);
        this.type = type;
    }
    private ExecutorService executor= Executors.newSingleThreadExecutor();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getHeadImgs sends a new Message without setting what, which leaves it at 0, so those
            // messages pass this check.
            if (msg.what == 0) {
                Data obj=(Data)msg.obj;
                // Prefers the composite logobit, then the plain logo, and falls back to the
                // placeholder when both are null or blank.
                if (obj.getChatList().getLogobit() != null && !obj.getChatList().getLogobit().trim().equals("")) {
                    MyApplication.imageUtils.loadCircle(obj.getChatList().getLogobit(), obj.getImageView());
                } else if(obj.getChatList().getLogo() != null && !obj.getChatList().getLogo().trim().equals("")){
                    MyApplication.imageUtils.loadCircle(obj.getChatList().getLogo(), obj.getImageView());
                }
                else {
                    obj.getImageView().setImageResource(R.mipmap.iv_headimage_place);
                }

            }
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, ListGroup item) {
        helper.setText(R.id.name,item.getName());
        helper.setTextColor(R.id.name, Color.parseColor("#ff7f00"));
        ImageView head_img = helper.getView(R.id.head_img);
        MyApplication.imageUtils.loadGroupLogo(item.getLogo(), head_img);
        MyApplication.imageUtils.loadCircle(item.getLogo(), head_img);
        TextView right_data = helper.getView(R.id.right_data);
        if(type == 0){
            right_data.setVisibility(View.GONE);
        }else if(type == 1){
            right_data.setVisibility(View.VISIBLE);
            right_data.setText(DateUtil.getData(item.getDueDate())+"到期");
        }
    }


    public void getHeadImgs(ListGroup chatList,final ImageView imageView) throws IOException {
        // Avatar URLs of the group's members, read from the local database by group id.
        List<String> HeadImages = DaoUtils.getListGroupManager().getUsersHeadImage(chatList.getGroupId());
        if(HeadImages.size()>0){
            List<Bitmap> bitmaps=new ArrayList<>();
            // Loads at most the first ten URLs: 14 URLs give 10 attempts and 3 give 3. A load that
            // is interrupted or fails is logged and skipped, so bitmaps may hold fewer.
            for(int a=0;a<10;a++){
                if(a<HeadImages.size()){
                    try {
                        // get() blocks until the bitmap is ready, sized square to the view's
                        // current width.
                        Bitmap bitmap = Glide.with(mContext).asBitmap().load(HeadImages.get(a)).into(imageView.getWidth(), imageView.getWidth()).get();
                        bitmaps.add(bitmap);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Replaces chatList with the group returned after combining the bitmaps. With no
            // avatars this step is skipped and the group is posted unchanged.
            chatList = GroupLogoUtils.setGroupLogobit(mContext,chatList, bitmaps, imageView.getWidth(),chatList.getLogobit());
        }

        Message msg = new Message();
        msg.obj = new Data(imageView,chatList);
        handler.sendMessage(msg);

    }

    public class Data{
        private ImageView imageView;
        private  ListGroup chatList;

        public Data(ImageView imageView,ListGroup chatList) {
            this.imageView = imageView;
            this.chatList = chatList;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public ListGroup getChatList() {
            return chatList;
        }

        public void setChatList(ListGroup chatList) {
            this.chatList = chatList;
        }
    }


}
