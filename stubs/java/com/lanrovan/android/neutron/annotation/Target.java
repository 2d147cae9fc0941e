// Stand-in for the neutron router's target annotation: marks a method (Activity, Params, INeutronCallBack) answering module_path_stamp_n.
package com.lanrovan.android.neutron.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(ElementType.METHOD)
public @interface Target {
    String value();
}
