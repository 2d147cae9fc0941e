/*
 * Gson-filled record; InfoFlowModuleAdapter hands each one to ViewModuleFactory.
 */
package com.lanrovan.android.djcube.entity;

/**
 * A home module: templateType picks the view (ViewModuleFactory), url is where its content comes from.
 */
public class Style {

    public int id;

    public int templateType;

    public String title;

    public String url;
}
