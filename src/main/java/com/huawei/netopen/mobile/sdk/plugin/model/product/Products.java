/*
 * Top-level result of reading a products file, as IModelService.getProducts returns it. It holds
 * the brand and manufacturer with their resource strings, a resource path, a driver configuration
 * and the product map.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import java.util.Map;

/**
 * The products of a plug-in, by name, with brand, manufacturer and driver configuration.
 */
public class Products {

    private String brand;
    private String brandResource;
    private String manufacturer;
    private String manufacturerResource;
    /**
     * resource and driverConfig have setters only, so neither can be read back through this class.
     */
    private String resource;
    private DriverConfig driverConfig;
    /**
     * Null until setProducts runs; the map is stored as given and returned as-is by getProducts.
     */
    private Map<String, Product> products;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandResource() {
        return brandResource;
    }

    public void setBrandResource(String brandResource) {
        this.brandResource = brandResource;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturerResource() {
        return manufacturerResource;
    }

    public void setManufacturerResource(String manufacturerResource) {
        this.manufacturerResource = manufacturerResource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setDriverConfig(DriverConfig driverConfig) {
        this.driverConfig = driverConfig;
    }

    public Map<String, Product> getProducts() {
        return products;
    }

    public void setProducts(Map<String, Product> products) {
        this.products = products;
    }
}
