package com.melvolor.dapp.http;

/**
 * 请求回调, 都在主线程执行
 */
public abstract class BaseCallback<T> {

    /**
     * 解析成功, 不论 code 是多少
     */
    public abstract void onSuccess(T t);

    /**
     * 请求失败或数据解析失败
     *
     * @param msg 提示文字
     */
    public abstract void onError(String msg);
}
