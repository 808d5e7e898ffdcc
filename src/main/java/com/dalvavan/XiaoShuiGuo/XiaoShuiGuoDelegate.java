/*
 * Bridges native game code and the Java activity. The constructor stores itself in a static field
 * so native code can reach it through rtnActivity. Its plain Java methods forward native requests
 * to the held XiaoShuiGuo activity, and its two native methods carry SDK switches and purchase
 * results back. The activity builds it in onCreate, so forwarding works only after that.
 */
package com.dalvavan.XiaoShuiGuo;

import com.dalvavan.XiaoShuiGuo.jinli.XiaoShuiGuo;

public class XiaoShuiGuoDelegate{
	static XiaoShuiGuoDelegate instance;
	private XiaoShuiGuo xiaoshuiguo;
	public XiaoShuiGuoDelegate(XiaoShuiGuo activity) {
		instance=this;
		xiaoshuiguo=activity;
	}
	/**
	 * Returns the delegate object, not the activity, and null until a delegate has been
	 * constructed.
	 */
	public static Object rtnActivity()//提供一个反射接口
	{
		return instance;
	}
	////////一下部分需要加到C++
	//需要CPP提供的接口
	native public void returnSdk(boolean dest1,boolean dest2,boolean dest3,boolean dest4,boolean dest5,boolean dest6);//sdk初始化返回值
	//java提供的接口，分cpp类型接口和java类型接口
	//cpp类型
	////////////////////////////需要加入的java接口
	public void activeUser() { xiaoshuiguo.activeUser();}//激活锁
	public void openSdk() { xiaoshuiguo.openSdk();}//初始化sdk
	public void dealConsumption(int destBuyType) { xiaoshuiguo.dealConsumption(destBuyType); }//用户付费处理购买
	native public void returnConsumption(int buyType,boolean destSuccess); //用户付费购买结果返回，参1：支付选择类型，参2：用户付费结果
	public void cancelBuy(int destBuyType) { xiaoshuiguo.cancelBuy(destBuyType); }//用户取消购买
	public void successStage(int destStage){ xiaoshuiguo.successStage(destStage); }//闯关过前闯失败M
	public void beginStage(int destStage){xiaoshuiguo.beginStage(destStage); }//闯关开始M
	public void cancelStage(int destStage) { xiaoshuiguo.cancelStage(destStage); }//闯关取消失败M
	public void sendPayMode(int destPayMode1,int destPayMode2,int destPayMode3) { xiaoshuiguo.sendPayMode(destPayMode1); }//告诉java变量
	/**
	 * Empty body, so a native quit request has no effect on the Java side.
	 */
	public void quitGame() {}  //退出游戏
	//java提供的接口，后期sdk和jni的属性字段
	public void frequency(int destLayer){xiaoshuiguo.frequency(destLayer);}
	public void onEventEnd(int destEvent){xiaoshuiguo.onEventEnd(destEvent);}
	public void onEventBegin(int destEvent){xiaoshuiguo.onEventBegin(destEvent);}
	public void JuBaoCall(){xiaoshuiguo.JuBaoCall();}
}
