package com.mivaro.bug_report.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivaro.bug_report.R;

/**
 * Hides the title bar and lets the subclass set its layout through initContentView. It then makes
 * an optional btn_back finish the screen, and setHeader fills an optional tv_title.
 */
public abstract class ArpBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the no-title feature to be requested before initContentView sets the
		// content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initContentView();
		//设置返回按钮
		initParentView();			
		
	}

	protected abstract void initContentView();

	
	/**
	 * 初始化头布局的返回功能
	 */
	private void initParentView() {

		View back = this.findViewById(R.id.btn_back);
		// Layouts without btn_back are skipped.
		if(null!=back)
		{			
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ArpBaseActivity.this.finish();				
				}
			});
		}	
			
		}

	
	
	/**
	 * 头部标题，以字符串的形式
	 * 
	 * @param title
	 */
	public void setHeader(String title) {
		TextView tvheader = (TextView) this.findViewById(R.id.tv_title);
		// Does nothing when the layout has no tv_title view.
		if (null != tvheader) {
			tvheader.setText(title);
		}

	}
	
	/**
	 * 头部标题，以字符串ID的形式
	 * 
	 * @param title
	 */
	public void setHeader(int title) {
		TextView tvheader = (TextView) this.findViewById(R.id.tv_title);
		if (null != tvheader) {
			tvheader.setText(title);
		}

	}

}
