/*
 * Collects a suggestion, a QQ number and an optional phone number, and sends them by formatting
 * them into ApiUrls.feedbackUrl and running an HjRequestTask whose reply goes to
 * FeedBackSubmitCallback. SubmitClickListener checks the fields in order: suggestion and QQ must
 * be non-empty, QQ must match isValidQq, and the phone must be empty or match isValidPhone.
 * submitFeedback then rejects suggestions over 200 characters. If inflation or setup throws, a
 * blank TextView is shown.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendalia.stategy.content.request.HjRequestTask;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.Logger;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackFragment extends BaseFragment {
	private View rootView;
	private EditText phoneEdit;
	TextView submitButton;
	private EditText suggestEdit;
	private EditText qqEdit;
	Logger logger = Logger.getLogger("FeedBackFragment");
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try
		{
			rootView = View.inflate(MyApplication.getAppContext(), R.layout.fragment_feedback, null);
			initViews();
			initTitleBar();
		} catch (Exception e)
		{
			return new TextView(MyApplication.getAppContext());
		}
		return rootView;

	}
	private void initTitleBar()
	{
		FragmentActivity activity = getActivity();
		if (activity != null)
		{
			TitleBar titleBar = new TitleBar(activity);
			titleBar.setTitle(AppUtils.getString(R.string.me_feedback));
			titleBar.setBackBtnEnable(new FeedBackBackClickListener( this, titleBar, activity ));
		}
	}

	private void initViews() {
		suggestEdit = (EditText) rootView.findViewById(R.id.ed_feedback_suggest);
		qqEdit = (EditText) rootView.findViewById(R.id.ed_feedback_qq);
		phoneEdit = (EditText) rootView.findViewById(R.id.ed_feedback_phone);
		submitButton = (TextView) rootView.findViewById(R.id.tv_feedback_submit);
		submitButton.setOnClickListener(new SubmitClickListener());
	}
	
	private void submitFeedback(String suggest , String qq , String number)
	{
		// The text was trimmed in onClick; exactly 200 characters is still accepted.
		if (suggest.length() > 200)
		{
			logger.info("字数超过200");
			ToastUtils.showToast(MyApplication.getAppContext(),"意见字数不能超过200");
		}else
		{
			try {
				// Only the suggestion is URL-encoded. The QQ and phone values are inserted as they
				// are, having passed the digit patterns or, for the phone, being empty.
				suggest = URLEncoder.encode(suggest,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The format arguments go in the order suggestion, QQ, phone.
			String url = String.format(ApiUrls.feedbackUrl, suggest, qq,number);
			new HjRequestTask(MyApplication.getAppContext(), url, new FeedBackSubmitCallback(this)).execute();
		}
	}

	class SubmitClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			  String content = suggestEdit.getText().toString().trim();
	          String qqNumber = qqEdit.getText().toString().trim();
	          String phoneNumber = phoneEdit.getText().toString().trim();

	         // Both values are trimmed, so a field holding only spaces counts as empty.
	         if (TextUtils.isEmpty(content) || TextUtils.isEmpty(qqNumber))
	            {
	                ToastUtils.showToast(MyApplication.getAppContext(), "意见或QQ不能为空");
	            }else if (isValidQq(qqNumber))
	            {


	                // An empty phone is allowed and submitted as an empty string.
	                if (TextUtils.isEmpty(phoneNumber))
	                {
	                	submitFeedback(content, qqNumber, phoneNumber);
	                }else if(isValidPhone(phoneNumber)){
	                	submitFeedback(content, qqNumber, phoneNumber);
	                }
	                else
	                {
	                    ToastUtils.showToast(MyApplication.getAppContext(), "请输入正确的手机号码或者为空");
	                }

	            }else
	            {
                    ToastUtils.showToast(MyApplication.getAppContext(), "请输入正确的QQ号码");
	            }
		}

	}
	
	public boolean isValidQq(String qq){
		// matches() needs the whole string to fit: a non-zero digit followed by 4 to 11 digits, so
		// "10000" passes and "01234" fails.
		return qq.matches("[1-9][0-9]{4,11}");
	}
	 public boolean isValidPhone(String phoneNumber){
		 // Exactly 11 digits starting with 1 and then 3, 5 or 8, so "15000000000" passes and
		 // "17000000000" fails.
		 return phoneNumber.matches("[1][358]\\d{9}") ;
	 }
}
