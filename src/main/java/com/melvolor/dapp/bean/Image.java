/*
 * Wraps one screenshot path, which is fixed at construction and exposed only through a getter.
 */
package com.melvolor.dapp.bean;

/**
 * 应用截图
 */
public class Image {
    private String imgPath;

    public Image(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }
}
