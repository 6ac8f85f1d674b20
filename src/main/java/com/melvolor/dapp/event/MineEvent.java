package com.melvolor.dapp.event;

/**
 * user信息更新
 */
public class MineEvent {

}
