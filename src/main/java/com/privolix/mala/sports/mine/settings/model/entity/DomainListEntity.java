/*
 * Wraps the server's list of domain-and-IP pairs in the common data envelope. Each DomainItem is
 * one pair, with both fields read by name from the JSON and null when absent.
 */
package com.privolix.mala.sports.mine.settings.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * Domains and the IP each one is reached at when network optimisation is on (DnsHelper).
 */
public class DomainListEntity extends BaseDataEntity<List<DomainListEntity.DomainItem>> {

    public static class DomainItem {
        public String domain;
        public String ip;

        public String getDomain() {
            return domain;
        }

        public String getIp() {
            return ip;
        }
    }
}
