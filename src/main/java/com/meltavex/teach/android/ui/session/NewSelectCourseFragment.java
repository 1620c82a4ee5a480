/*
 * Shows a teacher's courses in a pull-to-refresh list, seeded from fragment arguments and extended
 * page by page from the server. onRefresh and onMore both send getFavoriteCourses with the shared
 * responseListener. The listener appends parsed AppointmentItems to courses, advances page, stores
 * hasMore, and posts refreshAdapter and onLoadComplete to AppInfo's handler. The adapter copies
 * courses and, in getView, picks each row's texts and button destination from the item's status. A
 * broadcast receiver registered in onCreateView and removed in onDestroy finishes the host
 * activity on either of two actions.
 */
package com.meltavex.teach.android.ui.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment;
import com.meltavex.teach.android.ui.courses.AppointmentItem;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

/**
 * 选择课程列表
 */
public class NewSelectCourseFragment extends Fragment implements 
		OnPullDownListener, ITitleBar {
	
	/**
	 * Filled by ButterKnife.inject in onCreateView, so it is null before that call.
	 */
	@InjectView(R.id.mytea_listview)
    RenrenPullToRefreshListView mMyTeacherListview;
	
	@InjectView(R.id.mytea_tb)
    TitleBar mMyTeacherTb;
	
	private View rootView;

    /**
     * Created in onCreateView and fed only through setItems, which copies the list it is given.
     */
    SelectTeacherAdapter adapter;
    
    /**
     * Set to true by onRefresh and false by onMore just before each request. The response listener
     * reads it to decide whether to drop the loaded pages before appending.
     */
    boolean refreshing;
    
    /**
     * Holds AppointmentItems. It is either the list passed in the arguments or reset in place on
     * refresh, and it is shared by the response listener, which mutates it, and refreshAdapter,
     * which copies it.
     */
    ArrayList courses;

	long teacherId;
	
	/**
	 * The number of pages loaded since the last refresh, which is also the page index onMore
	 * requests next.
	 */
	int page = 0;
	
	/**
	 * Only the value 1 means more pages exist. It defaults to -1 when the arguments lack it, and
	 * any other value shows the no-more footer.
	 */
	int hasMore;
	
	/**
	 * One options object shared by every row; getView rewrites its placeholder images before each
	 * load.
	 */
	LoadOptions loadOptions = LoadOptions.newInstance();
	
	/**
	 * Finishes the host activity whenever one of the two actions registered in onCreateView is
	 * broadcast.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            getActivity().finish();
        }
    };
	
	/**
	 * Handles both refresh and load-more responses; which one it is answering is known only
	 * through the refreshing flag.
	 */
	private INetResponse responseListener = new INetResponse() {
		
		@Override
		public void onResponse(INetRequest req, JsonValue response) {
			// Only a JsonObject that passes ServiceError.checkResult reaches page++ and the adapter
			// update; every response ends with onLoadComplete.
			if (response instanceof JsonObject) {
	            JsonObject json = (JsonObject) response;
	            if (ServiceError.checkResult(json)) {
	            	// A refresh restarts from scratch. page becomes 0 and the list is emptied,
	            	// then page++ below makes it 1. So after a refresh the next onMore asks for
	            	// page 1, then 2, and so on.
	            	if (refreshing) {
	            		page = 0;
	            		courses.clear();
	            	}
	            	//解析课程列表
	                JsonArray data2 = json.getJsonArray("data");
	                // A null or empty data array adds nothing, but page still advances and hasMore
	                // is still updated.
	                if (data2 != null && data2.size() > 0) {
	                    for (int i = 0; i < data2.size(); i++) {
	                        AppointmentItem item = new AppointmentItem();
	                        item.parseAppointment((JsonObject) data2.get(i));
	                        courses.add(item);
	                    }
	                }
	                page++;
	                // hasMore is read as a number and truncated to int. Only 1 keeps the load-more
	                // footer in onLoadComplete.
	                hasMore = (int) json.getNum("hasMore");
	                // Posted to AppInfo's handler so the adapter and list are touched from that
	                // handler's thread rather than from the network callback.
	                AppInfo.getHandler().post(new Runnable() {
	
	                    @Override
	                    public void run() {
	                        // refreshAdapter posts its own runnable before onLoadComplete posts
	                        // its runnable. On the same handler, setItems therefore runs before
	                        // the list's indicators are reset.
	                        refreshAdapter();
	                        onLoadComplete();
	                    }
	                });
	            } else {
	            	onLoadComplete();
	            }
	        } else {
	        	onLoadComplete();
	        }
		}
	};
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied at this
        // point.
        rootView = inflater.inflate(R.layout.my_teacher_page, null);
        ButterKnife.inject(this, rootView);
        // The title bar asks this fragment for its left, middle and right views through ITitleBar.
        mMyTeacherTb.setTitleBarListener(this);
        
        adapter = new SelectTeacherAdapter(this,getActivity());
        mMyTeacherListview.setAdapter(adapter);
        // Without dividers, the 15dp top padding is the only gap above the first row.
        // setClipToPadding(false) lets rows scroll up through that padding instead of being
        // clipped at it.
        mMyTeacherListview.getRefreshableView().setDivider(null);
        mMyTeacherListview.setOnPullDownListener(this);
        //设置上边距
        mMyTeacherListview.getRefreshableView().setClipToPadding(false);
        mMyTeacherListview.getRefreshableView().setPadding(0, Methods.dipToPx(getActivity(), 15), 0, 0);
        Bundle args = getArguments();
        if (args != null) {
        	// teacherId is sent with every request, and the status 0 and status 1 (isNew 1)
        	// buttons also pass it on.
        	teacherId = args.getLong("teacher_id");
        	hasMore = args.getInt("hasMore", -1);
        	// Shows the footer right away when the caller says more pages exist beyond the ones
        	// passed in.
        	if (hasMore == 1) {
        		mMyTeacherListview.showLoadMore();
        	}
        	// The passed-in courses count as the first page, so page becomes 1 and the first
        	// onMore asks for page 1. If there are no courses, page stays 0.
        	courses = (ArrayList) args.getSerializable("courses");
        	if (courses != null) {
        		adapter.setItems(courses);
        		page = 1;
        	}
        }
        // Either action finishes the activity through finishReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_self_action");
        filter.addAction("yueke_success");
        getActivity().registerReceiver(finishReceiver, filter);
        return rootView;
    }
	
	public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the receiver stays active through the
        // whole span between the two calls.
        getActivity().unregisterReceiver(finishReceiver);
    }
	
	@Override
    public void onRefresh() {
        refreshing = true;
        // Always asks for page 0 with 20 items. The listener then resets page and courses because
        // refreshing is true.
        ServiceProvider.getFavoriteCourses(responseListener, teacherId, 0, 20, false);
    }

    @Override
    public void onMore() {
        refreshing = false;
        // page counts the pages loaded since the last refresh (passed-in courses count as the
        // first), so it is the next page to request.
        ServiceProvider.getFavoriteCourses(responseListener, teacherId, page, 20, false);
    }
    /*
     * 加载完毕后，如果还有更多的话继续显示上拉，否则显示无更多课程
     */
    public void onLoadComplete() {
        // Both the refresh and the load-more indicators are ended, because this method is shared
        // by both kinds of request and by failed responses. The footer then depends only on
        // hasMore.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mMyTeacherListview.refreshComplete();
                mMyTeacherListview.loadMoreComplete();
                if (hasMore == 1) {
                    mMyTeacherListview.showLoadMore();
                } else {
                    mMyTeacherListview.showNoMore();
                }
            }
        });
    }

    /**
     * setItems copies courses into the adapter's own list. Later changes to courses stay invisible
     * until this runs again.
     */
    final void refreshAdapter() {
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                adapter.setItems(courses);
            }
        });
    }
    
	@Override
	public void onLeftViewAdded(ViewGroup layout) {
	}
	
	/**
     * 后退按钮
     */
    @Override
	public View getLeftView(Context context, ViewGroup layout) {
        // Tapping back finishes the host activity, the same result as the finish broadcast.
        ImageView backBtn = TitleBarUtils.createBackButton(context);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return backBtn;
    }

    /**
     * 标题
     */
    @Override
    public View getMiddleView(Context context, ViewGroup layout) {
        TextView title = TitleBarUtils.createTitleView(context);
        // Read from the activity's resources each time the title bar asks for the middle view.
        title.setText(getActivity().getResources().getString(R.string.select_course_title));
        return title;
    }

    @Override
    public void onMiddleViewAdded(ViewGroup layout) {
    }

    @Override
    public View getRightView(Context context, ViewGroup layout) {
        // Returning null leaves the right side of the title bar without a view.
        return null;
    }

	/**
     * 选课Adapter
     */
    class SelectTeacherAdapter extends BaseAdapter {
        /**
         * Built once in the constructor from the context passed by the fragment.
         */
        private LayoutInflater inflater;
        final NewSelectCourseFragment fragment;
        /**
         * The adapter's own list, filled by copying in setItems, so rows never read the fragment's
         * courses directly.
         */
        private ArrayList items = new ArrayList();
        Context mContext;
        /**
         * Width 0 with weight 1 makes courseName share the free width of its LinearLayout parent
         * by weight.
         */
        LayoutParams itemLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        public SelectTeacherAdapter(NewSelectCourseFragment fragment, Context context) {
            this.fragment = fragment;
            this.mContext = context;
            inflater = LayoutInflater.from(mContext);
            itemLayoutParams.weight = 1;
        }

        public void setItems(ArrayList list) {
            // Clears and then copies, so a refresh replaces rows instead of appending. A null list
            // would throw at addAll.
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position serves as its id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A reused row already has its holder in the tag. The weighted layout parameters are
            // applied to courseName only on this path.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
                holder.courseName.setLayoutParams(itemLayoutParams);
            } else {
                // Inflated with the parent so the item layout's own parameters apply, but not
                // attached, as ListView requires.
                convertView = inflater.inflate(R.layout.my_teacher_item, parent, false);
                holder = new ViewHolder(this, convertView);
                convertView.setTag(holder);
            }

            // Items are cast to AppointmentItem, so setItems must only receive lists of that type.
            final AppointmentItem item = (AppointmentItem) getItem(position);

            //高亮文字颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().
                    getColor(R.color.old_k));
            // Start index of the discount highlight, so the first character of the discount text
            // stays uncoloured.
            int colorCount = 1;
            //课程折扣
            if (item.discount >= 10 && item.discount < 100) {
                String txt = getString(R.string.course_discount, Methods.formatDecimal(item.discount / 10d));
                SpannableStringBuilder sBuilder = new SpannableStringBuilder(txt);
                sBuilder.setSpan(foregroundColorSpan, colorCount, sBuilder.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.courseNameDiscount.setText(sBuilder);
            } else {
                holder.courseNameDiscount.setText("");
            }
            //课程名称
            holder.courseName.setText(item.courseName);
            //老师名称
            holder.chatTeacherName.setText(item.teacherName);
            //老师头像
            loadOptions.loadingImage = R.drawable.default_head; // 设置图片在下载期间显示的图片
            // Both placeholders are set on the shared options before every load so each row uses
            // the default head image.
            loadOptions.failImage = R.drawable.default_head;
            // Rows with an empty or null head URL skip loadImage entirely.
            if (!TextUtils.isEmpty(item.headUrl)) {
                holder.chatTeacherHead.loadImage(item.headUrl, loadOptions, null);
            }
            // Only isActCourse 1 shows the activity badge; every other value hides it.
            if (item.isActCourse == 1) {
                holder.activityCourseIv.setVisibility(View.VISIBLE);
            } else {
                holder.activityCourseIv.setVisibility(View.GONE);
            }
            
            // The status picks the labels, the button style and the screen the button opens.
            // Statuses 0, 3 and 6 show total time and total money, while status 1 shows timeLong
            // and the model name.
            if (item.status == 0) {
				holder.payStatus.setText(R.string.my_teacher_join_stu);
				holder.startOrderBtn.setText(R.string.my_teacher_buy_continue);
				holder.hourText.setText(R.string.my_teacher_one_class);
				holder.priceOrModel.setText(R.string.my_teacher_course_category);
				//显示课时
				SpannableStringBuilder classTime = new SpannableStringBuilder(getString(R.string.order_time_minute,item.totalTime));
	            // The highlight covers all but the last two characters of the formatted minutes
	            // text.
	            classTime.setSpan(foregroundColorSpan, 0, classTime.length() -2,
	                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            holder.hourDetail.setText(classTime);
	            // The price highlight covers all but the last character of the formatted amount.
	            SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.yuan,Methods.formatDecimal(item.totalMoney)));
                sb.setSpan(foregroundColorSpan, 0, sb.length() -1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceOrModelDetail.setText(sb);
				
				holder.startOrderBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_course_ok_btn_style));
				// Opens ConfirmOrderFragment with continue_pay 0. Unlike statuses 3 and 6, the
				// teacher id comes from the fragment's teacherId rather than from item.ownerId.
				holder.startOrderBtn.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	Bundle bundle = new Bundle();
        				TeacherItem teacher = new TeacherItem();
        				teacher.headUrl = item.headUrl;
        				teacher.teacherId = teacherId;
        				teacher.name = item.teacherName;
        				bundle.putSerializable("teacher", teacher);
        				bundle.putLong("favorite_id", item.orderId);
        				bundle.putInt("course_id", item.courseId);
        				bundle.putInt("model_id", item.modelId);
        				bundle.putString("course_name", item.courseName);
        				bundle.putInt("course_time_long", item.totalTime);
        				// The discount is converted from tenths to a float, so 85 becomes 8.5f.
        				bundle.putFloat("discount", item.discount / 10f);
        				bundle.putDouble("course_cost", item.totalMoney);
        				bundle.putString("course_package_name", item.packageName);
        				bundle.putInt("amount", item.amount);
        				bundle.putInt("continue_pay", 0);//购买是0，继续支付是1
    					bundle.putString("tutor_way",item.modelName);
    					bundle.putSerializable("class_type", ClassTypeEnum.NORMAL_CLASS);
    					bundle.putInt("is_act_course", item.isActCourse);
    					TerminalActivity.start(mContext, ConfirmOrderFragment.class, bundle);
		            }
		        });
			}else if (item.status == 1) {
				holder.payStatus.setText(R.string.my_teacher_finish_stu);
				holder.hourText.setText(R.string.my_teacher_choos_course_amount);
				// Status 1 shows timeLong instead of totalTime, and plain model text instead of a
				// highlighted price.
				SpannableStringBuilder classTime = new SpannableStringBuilder(getString(R.string.order_time_minute,item.timeLong));
				classTime.setSpan(foregroundColorSpan, 0, classTime.length() -2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            holder.hourDetail.setText(classTime);
				holder.priceOrModel.setText(R.string.my_teacher_course_model);
				holder.priceOrModelDetail.setText(item.modelName);
				
				holder.startOrderBtn.setText(R.string.my_teacher_choos_course);
				holder.startOrderBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_course_finish_btn_style));
				// The destination depends on isNew. A value of 1 opens NewOrderCourseFragment with
				// the fragment's teacherId and the purchase details. A value of 0 opens
				// OrderCourseFragment with item.ownerId. Any other value makes the click do
				// nothing.
				holder.startOrderBtn.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	Bundle bundle = new Bundle();
		            	if (item.isNew == 1) {
		            		bundle.putLong("teacher_id", teacherId);
		                	bundle.putString("teacher_head", item.headUrl);
		                	bundle.putString("teacher_name", item.teacherName);
		                	bundle.putInt("course_id", item.courseId);
		                	bundle.putString("course_name", item.courseName);
		                	bundle.putInt("model_id", item.modelId);
		                	bundle.putString("model_name", item.modelName);
		                	bundle.putInt("extraDuration", item.timeLong);
		                	bundle.putLong("purchase_id", item.purchaseId);
		                	// Started from the fragment's activity, whereas the other branches
		                	// start from the adapter's mContext.
		                	TerminalActivity.start(fragment.getActivity(), NewOrderCourseFragment.class, bundle);
						}else if (item.isNew == 0) {
							bundle.putLong("teacher_id", item.ownerId);
		                	bundle.putString("teacher_name", item.teacherName);
		                	bundle.putString("teacher_head", item.headUrl);
		                	bundle.putInt("model_id", item.modelId);
		                	bundle.putInt("course_id", item.courseId);
		                	TerminalActivity.start(fragment.getActivity(), OrderCourseFragment.class, bundle);
						}
		            }
		        });
			}else if (item.status == 3) {
				holder.payStatus.setText(R.string.my_teacher_modify);
				holder.startOrderBtn.setText(R.string.my_teacher_modify_order);
				holder.hourText.setText(R.string.my_teacher_one_class);
				holder.priceOrModel.setText(R.string.my_teacher_course_category);
				SpannableStringBuilder classTime = new SpannableStringBuilder(getString(R.string.order_time_minute,item.totalTime));
				classTime.setSpan(foregroundColorSpan, 0, classTime.length() -2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            holder.hourDetail.setText(classTime);
	            SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.yuan,Methods.formatDecimal(item.totalMoney)));
                sb.setSpan(foregroundColorSpan, 0, sb.length() -1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceOrModelDetail.setText(sb);
				// White text is set only in the status 3 and status 6 branches.
				holder.startOrderBtn.setTextColor(getResources().getColor(R.color.white));
				
				holder.startOrderBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_course_no_btn_style));
				// Opens AddCourseOrderFragment with the teacher built from item.ownerId and
				// direct_back set to false.
				holder.startOrderBtn.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	Bundle bundle = new Bundle();
        				TeacherItem teacher = new TeacherItem();
        				teacher.headUrl = item.headUrl;
        				teacher.teacherId = item.ownerId;
        				teacher.name = item.teacherName;
        				bundle.putSerializable("teacher", teacher);
        				bundle.putBoolean("direct_back", false);
        				bundle.putInt("course_id", item.courseId);
            			bundle.putString("course_name", item.courseName);
            			bundle.putInt("model_id", item.modelId);
        				TerminalActivity.start(mContext, AddCourseOrderFragment.class, bundle);
		            }
		        });
			}else if (item.status == 6) {
				holder.payStatus.setText(R.string.my_teacher_late_pay);
				holder.hourText.setText(R.string.my_teacher_one_class);
				holder.priceOrModel.setText(R.string.my_teacher_course_category);
				SpannableStringBuilder classTime = new SpannableStringBuilder(getString(R.string.order_time_minute,item.totalTime));
				classTime.setSpan(foregroundColorSpan, 0, classTime.length() -2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            holder.hourDetail.setText(classTime);
	            SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.yuan,Methods.formatDecimal(item.totalMoney)));
                sb.setSpan(foregroundColorSpan, 0, sb.length() -1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceOrModelDetail.setText(sb);
				holder.startOrderBtn.setText(R.string.my_teacher_continue_pay);
				holder.startOrderBtn.setTextColor(getResources().getColor(R.color.white));
				
				holder.startOrderBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_course_ok_btn_style));
				// Carries the same order fields as status 0 but with continue_pay 1, item.ownerId
				// as the teacher id and no tutor_way. It opens OrderPayFragment instead of
				// ConfirmOrderFragment.
				holder.startOrderBtn.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	Bundle bundle = new Bundle();
        				TeacherItem teacher = new TeacherItem();
        				teacher.headUrl = item.headUrl;
        				teacher.teacherId = item.ownerId;
        				teacher.name = item.teacherName;
        				bundle.putSerializable("teacher", teacher);
        				bundle.putLong("favorite_id", item.orderId);
        				bundle.putInt("course_id", item.courseId);
        				bundle.putInt("model_id", item.modelId);
        				bundle.putString("course_name", item.courseName);
        				bundle.putInt("course_time_long", item.totalTime);
        				bundle.putFloat("discount", item.discount / 10f);
        				bundle.putDouble("course_cost", item.totalMoney);
        				bundle.putString("course_package_name", item.packageName);
        				bundle.putInt("amount", item.amount);
        				bundle.putInt("continue_pay", 1);//购买是0，继续支付是1
        				bundle.putSerializable("class_type", ClassTypeEnum.NORMAL_CLASS);
            			bundle.putInt("is_act_course", item.isActCourse);
            			TerminalActivity.start(mContext, OrderPayFragment.class, bundle);
		            } 
		        });
			}
            return convertView;
        }
        /**
         * Stored in each row view's tag so recycled rows skip the view lookups. Its fields are
         * filled by the ButterKnife.inject call in the constructor.
         */
        class ViewHolder {
            final SelectTeacherAdapter adapter;
            /** 老师头像*/
            @InjectView(R.id.my_tea_head)
            RoundedImageView chatTeacherHead;
            
            /** 老师名称*/
            @InjectView(R.id.my_tea_name)
            TextView chatTeacherName;
            
            /** 状态*/
            @InjectView(R.id.pay_status)
            TextView payStatus;
            
            /** 课程名称*/
            @InjectView(R.id.course_name_txt)
            TextView courseName;
            
            /** 折扣*/
            @InjectView(R.id.course_discount_txt)
            TextView courseNameDiscount;
            
            /** 课时标题*/
            @InjectView(R.id.class_hours)
            TextView hourText;
            
            /** 课时详情*/
            @InjectView(R.id.class_hours_txt)
            TextView hourDetail;
            
            /** 价格或授课方式标题*/
            @InjectView(R.id.course_category)
            TextView priceOrModel;
            
            /** 价格或授课方式详情*/
            @InjectView(R.id.course_category_txt)
            TextView priceOrModelDetail;
            
           	@InjectView(R.id.always_order_btn)
            Button startOrderBtn;
           	
           	@InjectView(R.id.course_checked)
            CheckBox courseChecked;
            
            @InjectView(R.id.activity_class_iv)
            ImageView activityCourseIv;
            /**
             * Injection runs here, once per inflated row, before getView reads any field.
             */
            ViewHolder(SelectTeacherAdapter adapter, View view) {
                this.adapter = adapter;
                ButterKnife.inject(this, view);
            }
        }

    }

}
