/*
 * Builds Jersey request filters that enforce the standard security annotations. create checks the
 * resource method for DenyAll, then RolesAllowed, then PermitAll, and only after that checks the
 * resource class for RolesAllowed, so a method-level annotation always overrides the class. Each
 * Filter only inspects requests: it passes the request on when the injected SecurityContext
 * reports the user in any listed role, and otherwise throws 403 Forbidden.
 */
package com.sun.jersey.api.container.filter.servlet;

import com.sun.jersey.api.model.AbstractMethod;
import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;
import com.sun.jersey.spi.container.ContainerResponseFilter;
import com.sun.jersey.spi.container.ResourceFilter;
import com.sun.jersey.spi.container.ResourceFilterFactory;

import java.util.Collections;
import java.util.List;

import javax.annotation.security.DenyAll;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RolesAllowed;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class RolesAllowedResourceFilterFactory implements ResourceFilterFactory {
    public class Filter implements ResourceFilter, ContainerRequestFilter {
        public final String[] rolesAllowed;
        public final boolean denyAll;

        /**
         * In the deny-all form rolesAllowed stays null, but filter never reads it because denyAll
         * skips the loop.
         */
        public Filter() {
            this.denyAll = true;
            this.rolesAllowed = null;
        }

        public Filter(String[] rolesAllowed) {
            this.denyAll = false;
            // A null array becomes an empty one, so the loop runs zero times and every request is
            // rejected.
            this.rolesAllowed = (rolesAllowed == null) ? new String[0] : rolesAllowed;
        }

        @Override
        public ContainerRequestFilter getRequestFilter() {
            return this;
        }

        @Override
        public ContainerResponseFilter getResponseFilter() {
            return null;
        }

        @Override
        public ContainerRequest filter(ContainerRequest request) {
            if (!this.denyAll) {
                for (String r : this.rolesAllowed) {
                    // The role check uses the factory's injected sc through the outer instance, so
                    // sc must be set before any request is filtered.
                    if (RolesAllowedResourceFilterFactory.this.sc.isUserInRole(r)) {
                        return request;
                    }
                }
            }
            // For example, with roles {admin, staff}, a user in staff returns on the second check.
            // A user in neither role, or any user under DenyAll, ends up here.
            throw new WebApplicationException(Response.Status.FORBIDDEN);
        }
    }

    @Context
    public SecurityContext sc;

    @Override
    public List<ResourceFilter> create(AbstractMethod am) {
        if (am.isAnnotationPresent(DenyAll.class)) {
            return Collections.singletonList((ResourceFilter) new Filter());
        }
        RolesAllowed ra = (RolesAllowed) am.getAnnotation(RolesAllowed.class);
        if (ra != null) {
            return Collections.singletonList((ResourceFilter) new Filter(ra.value()));
        }
        if (am.isAnnotationPresent(PermitAll.class)) {
            // Null means no filter, so a PermitAll method stays open even when its class carries
            // RolesAllowed.
            return null;
        }
        ra = (RolesAllowed) am.getResource().getAnnotation(RolesAllowed.class);
        if (ra != null) {
            return Collections.singletonList((ResourceFilter) new Filter(ra.value()));
        }
        // When neither the method nor the class has a relevant annotation, no filter is applied.
        return null;
    }
}
