/*
 * Binds system messages to list rows and handles clicks on them. The adapter holds the message
 * list that the fragment sets or extends. Each row splits the entry's datetime into time, month
 * and day, and shows a read or unread icon from the hasRead flag. A row click passes a fast-click
 * guard, marks the message read on the server, and then either reports a gold bean message to the
 * OrderChoiceListener or turns the order number into a listener call or a shuttle detail request.
 * ShuttleDetailCallback opens the order detail screen when that request succeeds.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.ehuodiapi.MyMessageEntry;
import com.draleno.module.rpc.response.mywalletapi.ViewdetailsEntry;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;

public class OrderChoiceAdapter extends BaseAdapter {

    /**
     * Receives the navigation choices made by the row click handlers; number is the number taken
     * from the message content.
     */
    public interface OrderChoiceListener {
        void onGoldBeanClick();

        void onSingleOrderClick(String number);

        void onOtherOrderClick(String number);
    }

    /**
     * Built once statically; getView uses it to report item exposure through AopEventTracker on
     * every bind.
     */
    private static JoinPoint.StaticPart getViewStaticPart = null;

    final OrderChoiceListener listener;

    /**
     * Starts empty but is replaced by whatever list setMessages receives.
     */
    private List<MyMessageEntry> messages = new ArrayList<>();
    Context context;

    static {
        initJoinPoints();
    }

    public OrderChoiceAdapter(Context context, OrderChoiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderChoiceAdapter.java", OrderChoiceAdapter.class);
        getViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getView", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.OrderChoiceAdapter",
                "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
                88);
    }

    /**
     * Throws for a position outside the list.
     */
    public MyMessageEntry getMessage(int position) {
        return messages.get(position);
    }

    public List<MyMessageEntry> getMessages() {
        return messages;
    }

    /**
     * Sends a mark-as-read request for the given message id. Only a response that is not an error
     * and whose result is "success" flips hasRead to "1" and redraws the rows with the read icon;
     * failures only reach the base callback. position must be a valid index, because messages.get
     * runs before the request is sent.
     */
    public void markRead(String id, final Integer position) {

        EhuodiApi webClient = ApiFactory.create(EhuodiApi.class);
        final MyMessageEntry markedEntry = messages.get(position);
        ApiCallback<EhuodiApiBase<String>> callback = new ApiCallback<EhuodiApiBase<String>>(ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> response) {

                super.onSuccess(response);
                if (!response.isError() && "success".equals(response.getResult())) {

                    // The entry is the one at the position when the request was sent.
                    markedEntry.setHasRead("1");
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<String>> call, boolean fail) {
                super.onFailure(call, fail);

            }
        };
        webClient.batchMsgMark(UserSession.getLoginResult().getApp_stoken(), "ehuodiOwner", UserSession.getLoginResult().getPartyid(),id ).enqueue(callback);


    }

    /**
     * Keeps the given list itself, not a copy, so a later addMessages appends into that same list.
     */
    public void setMessages(List<MyMessageEntry> messages) {
        this.messages = messages;
    }

    /**
     * Appends to the current list, which throws if setMessages stored null.
     */
    public void addMessages(List<MyMessageEntry> messages) {
        this.messages.addAll(messages);
    }

    @Override
    public int getCount() {
        // Reports 0 whenever CheckUtils.isNotEmpty rejects the list, and the list size otherwise.
        return !CheckUtils.isNotEmpty(messages) ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JoinPoint joinPoint = Factory.makeJP(getViewStaticPart, this, this,
                new Object[]{Conversions.intObject(position), convertView, parent});
        // Each bind logs an exposure event through a join point that carries position, convertView
        // and parent.
        AopEventTracker.getInstance().logItemExposure(joinPoint);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_center_item, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.message_data);
            holder.titleText = (TextView) convertView.findViewById(R.id.message_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.message_content);
            holder.detailText = (TextView) convertView.findViewById(R.id.message_detail);
            holder.typeText = (TextView) convertView.findViewById(R.id.message_type);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.message_detail_layout);

            holder.dayText = (TextView) convertView.findViewById(R.id.message_line_dateday);
            holder.monthText = (TextView) convertView.findViewById(R.id.message_line_datemonth);
            holder.readImage = (ImageView) convertView.findViewById(R.id.message_line_read);
            holder.lineView = (TextView) convertView.findViewById(R.id.tv_message_line);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_message);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyMessageEntry entry = getMessage(position);
        String str = entry.getContent().getDatetime();
        // The datetime is read by fixed positions. The time shown runs from index 11 up to three
        // characters before the end, so a 19-character value yields the five characters at indexes
        // 11 to 15. The value must be long enough for every substring here, or binding throws.
        String str2 = str.substring(11, str.length() - 3);
        holder.timeText.setText(str2);
        holder.titleText.setText(entry.getContent().getNotifytitle());
        holder.contentText.setText(entry.getContent().getNotifycontent());

        holder.typeText.setText(entry.getContent().getMessagetype());
        // These position tags let the click handlers find the entry from the clicked view through
        // getTag.
        holder.detailText.setTag(position);
        holder.detailLayout.setTag(position);
        holder.itemLayout.setTag(position);

        //设置查看详情
        String name = entry.getContent().getNumber();
        // The detail area and its divider appear only when the message carries a number.
        if (CheckUtils.isNotEmpty(name)) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);

        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);

        }


        //设置日期
        String month = str.substring(5, 7);
        // The month comes from indexes 5 and 6 and the day from 8 and 9. A leading zero is
        // stripped from the month only, so "03" shows as "3月" while a day of "07" keeps its zero.
        String day = str.substring(8, 10);
        if (month.startsWith("0")) {
            month = month.substring(1);
            holder.monthText.setText(month + "月");
        } else {
            holder.monthText.setText(month + "月");

        }

        //设置天
        holder.dayText.setText(day);


        //是否已经读过了
        if (entry.getHasRead() != null && entry.getHasRead().equals("1")) {
            // Only a hasRead value of exactly "1" gets the read icon; null or any other value gets
            // the unread one.
            holder.readImage.setImageDrawable(context.getResources().getDrawable(R.drawable.tf_message_read2));

        } else {
            holder.readImage.setImageDrawable(context.getResources().getDrawable(R.drawable.tf_message_read));

        }


        //点击打开消息
        holder.itemLayout.setOnClickListener(new MarkReadClickListener(this));

///点击详情
        holder.itemLayout.setOnClickListener(new MessageDetailClickListener(this));


        return convertView;
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView timeText;
        TextView titleText;
        TextView contentText;
        TextView detailText;
        TextView typeText;
        TextView dayText;
        TextView monthText;
        TextView lineView;

        ImageView readImage;

        RelativeLayout detailLayout;
        LinearLayout itemLayout;
    }

    /**
     * Click handler that marks the row's message read and reports gold bean messages; the adapter
     * reference gives it the list and the listener.
     */
    static class MarkReadClickListener implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final OrderChoiceAdapter adapter;

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            aroundViewClick(this, v, joinPoint, AopEventTracker
                    .getInstance(), (ProceedingJoinPoint) joinPoint);
        }

        MarkReadClickListener(OrderChoiceAdapter adapter) {
            this.adapter = adapter;
        }

        // Marks the message as read and opens the gold bean details for gold bean system messages
        private static final void onViewClickBody(final MarkReadClickListener self, View v, JoinPoint thisJoinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(thisJoinPoint);
            // The view's tag holds the row position set in getView, and the cast fails if the tag
            // is missing.
            final MyMessageEntry entry = self.adapter.getMessage((int) v.getTag());
            self.adapter.markRead(entry.getGuid() + "", (int) v.getTag());
            final String messagetype = entry.getContent().getMessagetype();
            String content = entry.getContent().getNotifycontent();
            // A message counts as a gold bean message only when its type is "systemMessage" and
            // its content contains the gold bean text; content must not be null here.
            if ("systemMessage".equals(messagetype) && content.contains("金豆")) {
                self.adapter.listener.onGoldBeanClick();
            }
        }

        static {

            initJoinPoints();

        }

        private static void initJoinPoints() {
            Factory factory = new Factory("OrderChoiceAdapter.java",
                    MarkReadClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                    "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.OrderChoiceAdapter$MarkReadClickListener", "android.view.View", "v", "", "void"), 144);
        }

        // Runs the click body unless it repeats quickly on the same target, then remembers the target
        private static final void aroundViewClick(MarkReadClickListener self, View v, JoinPoint thisJoinPoint, AopEventTracker tracker, ProceedingJoinPoint pjp) {
    		// Same guard as the other row handler. The clicked view is the join point's first
    		// argument, a throw from the body is printed and swallowed, and lastClickTime is set
    		// only after the body completes.
    		Log.e("TRACE", "aroundViewClick");
            Object[] mArgs = pjp.getArgs();
            Object currentPage = null;
            if (mArgs.length != 0) {
                currentPage = mArgs[0];
            }
            if (AopEventTracker.getPageRef() == null
                    || currentPage != AopEventTracker.getPageRef().get()
                    || !AopEventTracker.isFastClick()) {
                try {
                    onViewClickBody(self, v, pjp);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            AopEventTracker.setPageRef(new WeakReference<>(currentPage));
        }
    }

    /**
     * Click handler that marks the row's message read and routes it to the matching detail screen.
     */
    static class MessageDetailClickListener implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final OrderChoiceAdapter adapter;

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            aroundViewClick(this, v, joinPoint, AopEventTracker
                    .getInstance(), (ProceedingJoinPoint) joinPoint);
        }

        MessageDetailClickListener(OrderChoiceAdapter adapter) {

            this.adapter = adapter;
        }

        // Marks the message as read, then opens the gold bean details or the order the message refers to
        private static final void onViewClickBody(final MessageDetailClickListener self, View v, JoinPoint thisJoinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(thisJoinPoint);
            final MyMessageEntry entry = self.adapter.getMessage((int) v.getTag());
            self.adapter.markRead(entry.getGuid() + "", (int) v.getTag());
            final String messagetype = entry.getContent().getMessagetype();
            String content = entry.getContent().getNotifycontent();
            if ("systemMessage".equals(messagetype) && content.contains("金豆")) {
                self.adapter.listener.onGoldBeanClick();
            } else {
                // Every click that is not a gold bean click sends this analytics event before the
                // number is classified.
                MobclickAgent.onEvent(self.adapter.context, "AOP020502");

                String type = "";
                String name = entry.getContent().getNumber();
                // The ViewdetailsEntry checks run in order and the first match sets the type; a
                // number that matches none leaves the type empty.
                if (ViewdetailsEntry.isHUODIOrder(name))
                    type = "order";
                else if (ViewdetailsEntry.isHUODIRSOrder(name))
                    type = "shuttle";
                else if (ViewdetailsEntry.isHUODIPDOrder(name))
                    type = "single";

                // Numbers typed "order" and unmatched numbers both end in onOtherOrderClick; only
                // shuttle numbers trigger a request from here.
                if ("single".equals(type))
                    self.adapter.listener.onSingleOrderClick(name);
                else if ("shuttle".equals(type)) {
                    // ShuttleDetailCallback dismisses this dialog on both response and failure.
                    LoadingDialog.show(ActivityTracker.getInstance().getLastActivity(), true);
                    ShuttleDetailCallback detailCallBack = new ShuttleDetailCallback(self, ActivityTracker.getInstance().getLastActivity());
                    // The detail request carries the number, the session token and a fixed "GCJ02"
                    // argument.
                    ApiFactory.create(ShuttleApi.class).bcSelectTradeDetailOwner(name, UserSession.getLoginResult().getApp_stoken(), "GCJ02").enqueue(detailCallBack);


                } else {
                    self.adapter.listener.onOtherOrderClick(name);
                }

            }
        }

        static {

            initJoinPoints();

        }

        private static void initJoinPoints() {
            Factory factory = new Factory("OrderChoiceAdapter.java",
                    MessageDetailClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                    "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.OrderChoiceAdapter$MessageDetailClickListener", "android.view.View", "v", "", "void"), 158);
        }

        // Runs the click body unless it repeats quickly on the same target, then remembers the target
        private static final void aroundViewClick(MessageDetailClickListener self, View v, JoinPoint thisJoinPoint, AopEventTracker tracker, ProceedingJoinPoint pjp) {
    		Log.e("TRACE", "aroundViewClick");
            Object[] mArgs = pjp.getArgs();
            Object currentPage = null;
            if (mArgs.length != 0) {
                currentPage = mArgs[0];
            }
            if (AopEventTracker.getPageRef() == null
                    || currentPage != AopEventTracker.getPageRef().get()
                    || !AopEventTracker.isFastClick()) {
                try {
                    onViewClickBody(self, v, pjp);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            AopEventTracker.setPageRef(new WeakReference<>(currentPage));
        }
    }

    /**
     * Handles the shuttle detail response for a row click and closes the loading dialog opened
     * before the request.
     */
    static class ShuttleDetailCallback extends ApiCallback<ShuttleApiBase<RsTradeOwnerDetailVo>> {
        final MessageDetailClickListener clickListener;

        ShuttleDetailCallback(MessageDetailClickListener clickListener, Activity activity) {
            super(activity);
            this.clickListener = clickListener;
        }

        @Override
        public void onFailure(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, boolean failed) {
            super.onFailure(call, failed);
            LoadingDialog.dismiss();
        }

        @Override
        public void onResponse(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, Response<ShuttleApiBase<RsTradeOwnerDetailVo>> response) {
            super.onResponse(call, response);
            LoadingDialog.dismiss();
            // A null or error body gets nothing beyond the base callback. For a result of
            // "success", the detail object goes to NewBcOrderdetail as an Intent extra, started
            // from the last tracked activity. Any other result shows the server message as a
            // toast.
            if (response.body() != null && !response.body().isError()) {
                ShuttleApiBase<RsTradeOwnerDetailVo> responseObj = response.body();
                String msg = responseObj.getMessage();
                if ("success".equals(responseObj.getResult())) {
                    RsTradeOwnerDetailVo rsTradeOwnerDetailVo = responseObj.getData();
                    Intent intent = new Intent();
                    intent.setClass(ActivityTracker.getInstance().getLastActivity(),
                            NewBcOrderdetail.class);
                    intent.putExtra(NewBcOrderdetail.orderDetailKey, rsTradeOwnerDetailVo);
                    ActivityTracker.getInstance().getLastActivity().startActivity(intent);
                } else {
                    TipUtil.showToast(msg, false);
                }

            }
        }
    }
}
