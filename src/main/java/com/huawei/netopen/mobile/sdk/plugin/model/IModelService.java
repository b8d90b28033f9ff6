/*
 * Single-method contract that turns a products file stream into a Products object; the parsing is
 * left to implementers.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;

import java.io.InputStream;

/**
 * Reads the products of a plug-in from a products file.
 */
public interface IModelService {

    Products getProducts(InputStream inputStream);
}
