/*
 * Builds a view module for a style: a null style or any templateType other than 3 gives null, and
 * 3 gives an InfoFlowView that already carries the style.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;

import com.lanrovan.android.djcube.entity.Style;

public class ViewModuleFactory {

    public static ViewModuleImpl create(Context context, Style style){
        ViewModuleImpl viewModule = null;
        if(style == null){
            return null;
        }

        //TODO 将不同业务类型作为子类进行构建,具体参考InfoFlowView的实现.
        switch(style.templateType){
            //信息流
            case 3:
                viewModule = new InfoFlowView(context);
                viewModule.setStyle(style);
                break;

            default:
                break;
        }
        return viewModule;

    }

}
