package com.talnevel.tgb.network.domain;

import com.talnevel.tgb.constant.ApiConfig;
import com.talnevel.tgb.network.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * The domains (host or host:port) the app may talk to, tried in order by the splash screen, and
 * the one in use. The list comes from the system property {@value #DOMAINS_PROPERTY}
 * (comma-separated, read once when the manager is made); without it the list is the code's own
 * host, the host of ApiConfig's API URL. Making the current domain points ApiConfig's API, H5 and
 * image URLs at it.
 */
public final class DomainManager {
    public static final String DOMAINS_PROPERTY = "tgb.domains";

    private final List<String> domains;
    private String currentDomain;

    public DomainManager() {
        String setting = System.getProperty(DOMAINS_PROPERTY);
        List<String> list = new ArrayList<>();
        if (setting != null) {
            for (String domain : setting.split(",")) {
                if (!domain.trim().isEmpty()) {
                    list.add(domain.trim());
                }
            }
        }
        if (list.isEmpty()) {
            HttpUrl own = HttpUrl.get(ApiConfig.getApiUrl());
            list.add(own.port() == HttpUrl.defaultPort(own.scheme()) ? own.host() : own.host() + ":" + own.port());
            currentDomain = list.get(0);
        } else {
            setCurrentDomain(list.get(0));
        }
        domains = Collections.unmodifiableList(list);
    }

    public List<String> getDomains() {
        return domains;
    }

    public String getCurrentDomain() {
        return currentDomain;
    }

    public void setCurrentDomain(String domain) {
        currentDomain = domain;
        ApiConfig.setApiUrl(ApiConfig.getScheme() + "://" + domain + ApiClient.API_PATH);
        ApiConfig.setHostUrl("https://" + domain + "/");
        ApiConfig.setImageUrl("https://" + domain + "/image/");
    }
}
