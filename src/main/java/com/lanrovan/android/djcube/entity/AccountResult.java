/*
 * Response data object that wraps the list of accounts.
 */
package com.lanrovan.android.djcube.entity;

import java.util.List;

public class AccountResult {

    public List<Account> accounts;
}
