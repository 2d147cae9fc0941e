/*
 * Gson result holding a product list and an operation list. getAllItems merges them with products
 * first and tags each item LOAN or ACTIVITY along the way.
 */
package com.lanrovan.android.djcube.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼接产品列表和操作列表
 */
public class LoanListResult {

    @SerializedName("productList")
    public List<LoanItem> productList;

    @SerializedName("operation")
    public List<LoanItem> operation;

    @SerializedName("moreUrl")
    public String moreUrl;

    /**
     * Built on the first getAllItems call and then reused, so later changes to productList or
     * operation are not reflected in it.
     */
    private List<LoanItem> mergedItems;

    public List<LoanItem> getAllItems(){
        if(mergedItems == null){
            mergedItems = new ArrayList<>();
            mergedItems.addAll(getProductItems());
            mergedItems.addAll(getOperationItems());
        }
        return mergedItems;
    }

    public List<LoanItem> getProductItems(){
        List<LoanItem> loanItems = new ArrayList<>();
        // A null or empty source list yields a new empty list, never null, so addAll in
        // getAllItems is safe.
        if(productList != null && !productList.isEmpty()) {
            for(LoanItem item : productList){
                // Tags the parsed object in place, so the same item inside productList carries the
                // type too.
                item.loanType = LoanItem.LoanType.LOAN;
                loanItems.add(item);
            }
            return loanItems;
        }else{
            return loanItems;
        }
    }

    public List<LoanItem> getOperationItems(){
        List<LoanItem> loanItems = new ArrayList<>();
        if(operation != null && !operation.isEmpty()) {
            for(LoanItem item : operation){
                // Each call re-tags the same objects in place; the returned list is a new copy of
                // the references.
                item.loanType = LoanItem.LoanType.ACTIVITY;
                loanItems.add(item);
            }
            return loanItems;
        }else{
            return loanItems;
        }
    }
}
