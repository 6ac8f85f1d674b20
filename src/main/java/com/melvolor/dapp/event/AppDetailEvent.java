package com.melvolor.dapp.event;

/**
 * 应用详情
 */
public class AppDetailEvent {

}
