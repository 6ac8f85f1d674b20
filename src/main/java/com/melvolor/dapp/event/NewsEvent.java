package com.melvolor.dapp.event;

/**
 * 资讯详情
 */
public class NewsEvent {
}
