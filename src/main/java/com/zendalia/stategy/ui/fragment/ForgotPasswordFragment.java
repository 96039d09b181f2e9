/*
 * Runs the forgotten-password flow: request a verification code for a phone number, then submit
 * the number and the code. sendCode and submit each post a UTF-8 form through LoginTask, with
 * replies going to SendCodeResponseCallback or VerifyCodeResponseCallback. Sending also starts a
 * 60-second countdown that keeps the send button unclickable until it ends. handleSuccess and
 * showError parse JSON replies with Gson, and a usable success reply stores a value and replaces
 * this screen with ReplacFragmentActivity. If a form cannot be encoded, a STATE_DONE message goes
 * to ForgotPasswordHandler, whose pending messages are cleared in onDestroy.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.content.login.LoginTask;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.LoginErrorBean;
import com.zendalia.stategy.mode.LoginSuccessBean;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class ForgotPasswordFragment extends BaseFragment implements 
View.OnClickListener{
	private  View rootView;
	private EditText phoneEdit;
	private TextView submitButton;
	private EditText codeEdit;
	private TextView sendCodeButton;
	/**
	 * True from the send that starts the countdown until the timer's onFinish, so taps during a
	 * countdown never start a second timer.
	 */
	private boolean codeSent;
	private static final int STATE_INIT = 0;
	private static final int STATE_SENDING = 1;
	private static final int STATE_DONE = 2;
	private TextView  backLoginButton;
	TextView errorHint;
	Handler handler = new ForgotPasswordHandler( this );
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	try
    	{
    		rootView = View.inflate(MyApplication.getAppContext(),R.layout.fragment_forgot_layout , null);
    		initViews();
    		initTitleBar();
    		
    	}catch (Exception e) 
    	{
			return new TextView( MyApplication.getAppContext() );
		}
         return rootView;
	}
    
    protected void handleSuccess(String response) 
    {
		LoginSuccessBean bean = new Gson().fromJson(response,LoginSuccessBean.class);
		// The parsed bean or its info map may be null; in either case nothing happens and the
		// screen stays.
		if (bean != null)
		{
			HashMap<String, String> map = bean.getInfo();
			if (map != null)
			{
				// keeps the value of the last entry
				String name = "";
				// With more than one entry, the value kept depends on HashMap iteration order.
				Set<String> keys = map.keySet();
				for (String str : keys)
				 {
					  name = map.get(str);
				 }
				// An empty or null value leaves the user on this screen with no message.
				if (!TextUtils.isEmpty(name))
				{
					// The value is saved under forget_verify before the next screen starts.
					PrefsHelper.saveString("forget_verify", name);
					Activity activity = getActivity();
					if (activity != null) 
					{
						Intent intent = new Intent(activity, ReplacFragmentActivity.class);
						intent.putExtra("postion",53);
						activity.startActivity(intent);
						activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						// Finishing removes this screen from the back stack, so Back does not
						// return to it.
						activity.finish();
					}
				}
			}
		}
	}

	private void initTitleBar()
    {
    	FragmentActivity activity = getActivity();
    	if (activity != null) 
    	{
			TitleBar titleBar = new TitleBar( activity);
			titleBar.setTitle(AppUtils.getString(R.string.me_forget_num));
			titleBar.setBackBtnEnable(new ForgotPasswordBackClickListener( this, titleBar, activity) );
		}
    }
    
    private void initViews()
    {
    	phoneEdit = (EditText) rootView.findViewById(R.id.ed_forgot_phone);
    	codeEdit = (EditText) rootView.findViewById(R.id.ed_forgot_verify);
    	sendCodeButton = (TextView) rootView.findViewById(R.id.tv_forgot_verify_button);
    	submitButton = (TextView) rootView.findViewById(R.id.tv_forgot_submit);
    	backLoginButton = (TextView) rootView.findViewById(R.id.tv_forgot_back_login);
    	errorHint = (TextView) rootView.findViewById(R.id.tv_forgot_error_hint);
    	submitButton.setOnClickListener(this);
    	backLoginButton.setOnClickListener(this);
    	sendCodeButton.setOnClickListener(this);
    }


	@Override
	public void onClick(View view) {
		
		switch (view.getId())
		{
		  case R.id.tv_forgot_verify_button:
			    sendCode();
			  break;
		  case R.id.tv_forgot_submit:
			   submit();
			  break;
		  case R.id.tv_forgot_back_login:
			  FragmentActivity activity = getActivity();
			  if (activity != null) 
			  {
				activity.finish();
				// The fade transition is set after finish so it applies to the closing animation.
				activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			  break;
		}
	}
    
	private void submit()
	{
		String number = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		String url = ApiUrls.verifyCodeUrl;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("telephone",number));
		params.add(new BasicNameValuePair("verificationcode",code));
		try 
		{
			// Encoding failure skips the request and sends STATE_DONE to the handler instead.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			// VerifyCodeResponseCallback also receives the phone number that was submitted.
			new LoginTask( MyApplication.getAppContext(), url, entity, new VerifyCodeResponseCallback( this, number ) ).execute();
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = STATE_DONE;
			handler.sendMessage(msg);
		}
	}
	
	private void sendCode()
	{
		String number = phoneEdit.getText().toString().trim();
		// An empty number shows a toast and sends no request.
		if (!TextUtils.isEmpty(number))
		{
			String url = ApiUrls.sendCodeUrl;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("telephone",number));
			params.add(new BasicNameValuePair("type","forget"));
			try 
			{
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
				new LoginTask( MyApplication.getAppContext(), url, entity, new SendCodeResponseCallback( this ) ).execute();
				// The request is sent on every call that gets here, but the countdown starts only
				// if none is running.
				if (!codeSent)
				{
					// Runs for 60 000 ms and ticks every 1000 ms.
					new VerifyCountDownTimer( 60*1000, 1000 ).start();
					codeSent = true ;
					sendCodeButton.setClickable(false);
				}
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				Message msg = Message.obtain();
				msg.what = STATE_DONE;
				handler.sendMessage(msg);
			}
			
		}else
		{
			ToastUtils.showToast(MyApplication.getAppContext(), "手机号不能为空");
		}
	
	}
	
	final void showError(String response)
	{
		Gson gson = new Gson();
		LoginErrorBean bean = gson.fromJson(response, LoginErrorBean.class);
		// Shows the server's info text; otherwise it falls back to a fixed network-error text.
		if (bean != null && ! TextUtils.isEmpty( bean.getInfo() ) )
		{
			errorHint.setText(bean.getInfo());
			errorHint.setVisibility(View.VISIBLE);
		}else
		{
			errorHint.setText("网络错误,请稍后再试");
		}
	}
	
	/**
	 * A non-static inner class, so it reads and changes the fragment's codeSent and sendCodeButton
	 * directly.
	 */
	class VerifyCountDownTimer extends CountDownTimer
	{
		
		public VerifyCountDownTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// Resetting the flag lets the next sendCode start a fresh countdown.
			codeSent = false;
			 sendCodeButton.setClickable(true);
			 sendCodeButton.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Integer division, so 45 300 ms left shows as 45.
			sendCodeButton.setText(millisUntilFinished / 1000+ " 秒后重发");
		}
		
	}
	
	@Override
	public void onDestroy()
	{
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
}
