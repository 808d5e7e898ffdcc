/*
 * Hosts the Cocos2d-x Lua game and carries out requests that native code sends through
 * XiaoShuiGuoDelegate. onCreate publishes the activity and a new delegate in static fields, then
 * starts both billing SDKs. A purchase enters at dealConsumption, which stores the buy type and
 * posts updateThread. That runnable turns the type into a pay code and starts billing, and the
 * payment callback reports the outcome back through returnConsumption. openSdk fetches a skin id
 * over HTTP and turns it into six native SDK switches, while JuBaoCall opens the phone dialer.
 */
package com.dalvavan.XiaoShuiGuo.jinli;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.dalvavan.XiaoShuiGuo.XiaoShuiGuoDelegate;
import com.lylib.OBilling;
import com.mfplay.aksdk.HttpCallSkin;
import com.mfplay.aksdk.HttpHelpers;
import com.mfplay.aksdk.QDLIST;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class XiaoShuiGuo extends Cocos2dxActivity{
	 /**
	  * Buy type of the purchase in progress, used as an index into jiDiName, so it must stay
	  * within 0 to 7. It is reset to 0 once a result is reported.
	  */
	 public static int m_iDealType=0;//当前购买类型
	 public static int m_iChannelSleted=1;//当前资费类型
	 
	 private static final int CS_UPAY=0;
	 private static final int CS_Other=1;
	 private static final int NONE=0;
	 public static XiaoShuiGuo instance;
	 public static XiaoShuiGuoDelegate Delegate;
	//计费商品表名，需要和传过来的相对应
 	private static String[] uMengName={"","FanPai10","LiBao8","PhoneDao4","HongYueDao6","KuangRe8","QingPing8"};
 	public static String[] upayName={"","FanPai10","LiBao8","PhoneDao4","HongYueDao6","KuangRe8","QingPing8"};
 	/**
 	 * When true, dealConsumption reports success at once and neither billing SDK is called.
 	 */
 	boolean isDeabugUMeng=false; //true时不走计费，直接返回计费成功
 	private final int QFALSE=0;
	private	final int QTRUE=1;
	private final int QCHANEL=-1;//渠道名
	private String qn="qsgtest";//分享渠道
	
	 static {
		 System.loadLibrary("cocos2dlua");
		}
		protected void onCreate(Bundle savedInstanceState) {	
			// Both static fields are set before super.onCreate, so they exist before the base
			// activity's setup and the SDK initialisation below.
			instance=this;
			Delegate = new XiaoShuiGuoDelegate(this);
			
			super.onCreate(savedInstanceState);
			GameInterface.initializeApp(this);//初始化计费SDK
			OBilling.init(this);//onBilling
		}
		/**
		 * Returns at once, so native calls to activeUser have no effect.
		 */
		public void activeUser()//激活
		{
			return ;
			
		}
		public void openSdk() {
			// Posting to handlerSdk runs the skin request on the thread that created the activity.
			handlerSdk.post(updateSdk);
		}
		
		/**
		 * Static so the HTTP callback can call it; it throws a NullPointerException if onCreate
		 * has not yet created Delegate.
		 */
		public static void returnSdk(boolean dest1,boolean dest2,boolean dest3,boolean dest4,boolean dest5,boolean dest6) {
			Delegate.returnSdk(dest1, dest2, dest3, dest4, dest5, dest6);
		}
		 @Override
			public void onResume() {
				super.onResume();
			}

			@Override
			public void onPause() {
				super.onPause();
			}
			protected void onDestroy() {
				super.onDestroy();
			}

		/**
		 * The base activity asks for its GL view here; the returned subclass adds nothing to
		 * Cocos2dxGLSurfaceView.
		 */
		public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
			return new LuaGLSurfaceView(this);
		}
		
		
/**
 * Returns the activity itself, or null before onCreate has run.
 */
public static Object rtnActivity()//提供一个反射接口
{
	return instance;
}
public void JuBaoCall() {
	handlerJUBAO.post(updateJUBAO);
}
	
	 Handler handlerSdk=new Handler();
	 /**
	  * Runs when openSdk posts it; the skin reply arrives later in GetSkin and is forwarded with
	  * returnSdk.
	  */
	 Runnable updateSdk =new Runnable(){
		@Override
		public void run() {
			//按服务器返回的皮肤类型通知cpp各sdk开关
			HttpHelpers.call("renzhe", QDLIST.TENCENT_YYB, new HttpCallSkin() {
				@Override
				public void GetSkin(int skinId) {
					Log.e("qqqqqqqqqqqqqqqqq",String.valueOf(skinId));
					// Skin ids 0 to 4 each map to a fixed set of six flags; for example, 2 sends
					// false,true,true,true,false,false. Any other id sends nothing, so native code
					// receives no switches.
					if (skinId==CS_UPAY) {
						returnSdk(false,false,false,false,false,false);
					}else if(skinId==1){
						returnSdk(true,true,false,true,false,false);
					}else if(skinId==2){
						returnSdk(false,true,true,true,false,false);
					}else if(skinId==3){
						returnSdk(false,true,false,true,true,false);
					}else if(skinId==4){
						returnSdk(true,false,false,false,false,true);
					}
				}
			
			});
			// Drops any further queued runs of this runnable, so several openSdk calls made before
			// it runs start only one request.
			handlerSdk.removeCallbacks(updateSdk);
		}
	 };
	 
	 
	 /////////////////////////////////购买相关  开始//////////////////////////////////
		Handler handler=new Handler();
		 /**
		  * Posted by dealConsumption, so billing starts on the handler's thread with the pay code
		  * for the current m_iDealType.
		  */
		 Runnable updateThread =new Runnable(){
			@Override
			public void run() {
				sendPayStart(getParams_2());
				
				handler.removeCallbacks(updateThread);
			}
		 };
		 
	//购买部分///////////////////互联网基地-基础SDK  计费参数  开始///////////////////////////////
		 String[] jiDiName={"","001","006","001","002","003","004","005"};
		/**
		 * 获取商品的付费代码
		 */
		public String getParams_2(){
			// Index 0 gives an empty string; for example, type 2 gives "006", and types 1 and 3
			// both give "001". A value below 0 or above 7 throws ArrayIndexOutOfBoundsException.
			return jiDiName[m_iDealType];
		}
		
	//购买部分///////////////////互联网基地-基础SDK  计费参数结束///////////////////////////////
	
		/**
		 * 发起计费
		 * @param destGoods 商品付费代码
		 */
		public void sendPayStart(String destGoods){
				// Result code 1 is success unless obj reads "10", which is reported as a failure
				// with a timeout message. Code 2 is a failure, and any other code counts as a
				// cancel. Every path reports to native code and then shows a short toast.
				GameInterface.IPayCallback o = new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
						String result = "";
						switch(resultCode){
						case 1:
							if("10".equals(obj.toString())){
								result = "短信计费超时";
								getPayResultWithType(0); 		
								break;
							}
							result = "购买道具：[" + billingIndex + "] 成功！";
							getPayResultWithType(1); 		
							break;
						case 2:
							result = "购买道具：[" + billingIndex + "] 失败！";
							getPayResultWithType(0); 		
							break;
						default:
							result = "购买道具：[" + billingIndex + "] 取消！";
							getPayResultWithType(0); 	
							break;
						}
						Toast.makeText(instance, result, Toast.LENGTH_SHORT).show();
					}
				};
				 // OBilling is notified before the GameInterface dialog opens for the given pay
				 // code; callback o reports the outcome.
				 OBilling.startBilling(instance);//onBilling
				GameInterface.doBilling(instance, true, true, destGoods, null, o);
		   }
		/**
		 * @param destResult 计费是否成功，1为成功
		 */
		public void getPayResultWithType(int destResult) {
			boolean canDoThat=false;
			// Only 1 counts as success; every other value reports false.
			if (destResult==1)canDoThat=true;
			//本次计费成功或失败   读取计费变量		
			returnConsumption(m_iDealType, canDoThat);//通知cpp计费结果
			// Reset after reporting, so native code still gets the bought type and the next
			// purchase starts from 0 until dealConsumption sets it again.
			m_iDealType=0;
		}
		 
		/**
		 * 用户启动计费
		 */
		public void dealConsumption(int destBuyType){
			// Stored first because both branches read it: the debug branch reports it directly,
			// and updateThread later turns it into a pay code.
			m_iDealType=destBuyType;
			if (isDeabugUMeng) {
				Log.e("XiaoShuiGuo","来过");
				returnConsumption(m_iDealType, true);//通知cpp计费成功
			}else{
				handler.post(updateThread);//显示计费窗口并执行计费行为
			}
		}

		/**
		 * @param destSuccess 计费成功
		 */
		static public void returnConsumption(int buyType, boolean destSuccess) {
			// Static bridge to the delegate's native method; it requires Delegate to have been set
			// in onCreate.
			Delegate.returnConsumption(buyType, destSuccess);
		}

		/**
		 * 用户取消购买
		 */
		public void cancelBuy(int destStageIndex){
		
		}

		//按返回键退出游戏
		private void exitGame(){
			// Ends the whole process at once, so no later lifecycle callbacks such as onDestroy
			// run.
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Only the first back-key press triggers exit; key repeats and key-up events pass to
			// the base class unchanged.
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
					exitGame();
			}
			return super.dispatchKeyEvent(event);
		}
//////////////////////////////////////购买相关  结束////////////////////////////
		
		////////////////////////////////////////////分割线///////////////////////////////////////////////////////////
		
		/**
		 * 闯关过前闯失败M
		 */
		public void successStage(int destStageIndex){
		
		}
		
		/**
		 * 闯关开始M
		 */
		public void beginStage(int destStageIndex){
		}

		/**
		 * 闯关取消失败M
		 */
		public void cancelStage(int destStageIndex){
		};
		
		
		/**
		 * 告诉java用户购买点数量
		 * @param destPayMode 支付方式
		 */
		public void sendPayMode(int destPayMode){	
		}
		
		public static native void sendToServer(String exesstr);//计费回调

		/**
		 * @param eventId 事件ID
		 */
		public void frequency(int eventId){//自定义事件接口
		} 
		
		
		public void onEventEnd(int destEvent){
		}
		
		public void onEventBegin(int destEvent){
		}
		
        Handler handlerJUBAO=new Handler();
	 	/**
	 	 * Opens the dialer with a fixed number in a new task; ACTION_DIAL does not place the call
	 	 * itself.
	 	 */
	 	Runnable updateJUBAO =new Runnable(){
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:00000000000") );
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				handlerJUBAO.removeCallbacks(updateJUBAO);
			}
		 };
}


class LuaGLSurfaceView extends Cocos2dxGLSurfaceView{
	public LuaGLSurfaceView(Context context){
		super(context);
	}
}
