// Stand-in for the foundation SDK's dependency scope: any object that owns a set of dependencies.
package com.pelrinex.foundationsdk.component.di

interface IPLVDependScope
