/*
 * Lazily creates and caches three static objects: the D2LogicalModelServices implementation and
 * two converters. Each no-argument getter builds a class name from the package read at
 * /prism/datex2/webservices plus a fixed simple name, and instantiates it by reflection through
 * ClassUtils.getObject. If any exception is thrown, the getter falls back to the class of that
 * simple name in this package. The converter getters that take a class name replace the cached
 * converter whenever its class name differs, so alternating names keep swapping the shared
 * instance.
 */
package prism.webservices.datex2;

import gls.outils.classe.ClassUtils;

import prism.services.MyConfiguration;
import prism.services.MyException;
import prism.webservices.datex2.exception.InvalideConvertisseurException;

public class Datex2V2Factory {

	/**
	 * Assigned only while null, so once set it is returned by every later call and never replaced.
	 */
	private static D2LogicalModelServices d2LogicalModelServices = null;
	/**
	 * Shared by both getConvertisseurDatex2V2 overloads, so either one can change what the other
	 * returns.
	 */
	private static ConvertisseurDatex2V2 convertisseurDatex2V2Impl = null;
	private static ConvertisseurDatex2V2Inverse convertisseurDatex2V2InverseImpl = null;

	/**
	 * The cached instance is returned only when it is of classeConvertisseur; otherwise a new one
	 * replaces it. The no-argument overload shares the same field.
	 */
	public static ConvertisseurDatex2V2 getConvertisseurDatex2V2(String classeConvertisseur) throws InvalideConvertisseurException {

		if (convertisseurDatex2V2Impl != null && convertisseurDatex2V2Impl.getClass().getName().equals(classeConvertisseur)) {
			return convertisseurDatex2V2Impl;
		}
		else {
			try {
				// A reflection failure, including a null or unknown name, ends in one of the
				// catches. So does a class that does not implement ConvertisseurDatex2V2, through
				// a ClassCastException. Both catches store the local ConvertisseurDatex2V2Impl.
				convertisseurDatex2V2Impl = (ConvertisseurDatex2V2) ClassUtils.getObject(classeConvertisseur);
				return convertisseurDatex2V2Impl;
			} catch (MyException e) {
				convertisseurDatex2V2Impl = new ConvertisseurDatex2V2Impl();
				return convertisseurDatex2V2Impl;
			} catch (Exception e) {
				convertisseurDatex2V2Impl = new ConvertisseurDatex2V2Impl();
				return convertisseurDatex2V2Impl;
			}

		}
	}

	/**
	 * Returns any cached converter whatever its class. Otherwise it builds the configured name and
	 * hands it to the one-argument overload, which caches the result. For example, package "a.b"
	 * gives "a.b.ConvertisseurDatex2V2Impl".
	 */
	public static ConvertisseurDatex2V2 getConvertisseurDatex2V2() throws InvalideConvertisseurException {

		String packageImpl;
		String classeImpl;

		if (convertisseurDatex2V2Impl != null) {
			return convertisseurDatex2V2Impl;
		}
		else {
			try {
				MyConfiguration myConfig = MyConfiguration.getInstance();
				packageImpl = myConfig.getStringParameter("/prism/datex2/webservices");
				classeImpl = packageImpl.concat(".ConvertisseurDatex2V2Impl");
				return getConvertisseurDatex2V2(classeImpl);
			} catch (MyException e) {
				convertisseurDatex2V2Impl = new ConvertisseurDatex2V2Impl();
				return convertisseurDatex2V2Impl;
			} catch (Exception e) {
				convertisseurDatex2V2Impl = new ConvertisseurDatex2V2Impl();
				return convertisseurDatex2V2Impl;
			}

		}

	}

	/**
	 * Returns any cached inverse converter, even one stored by the String overload. Otherwise it
	 * instantiates the configured class directly, without delegating.
	 */
	public static ConvertisseurDatex2V2Inverse getConvertisseurDatex2V2Inverse() throws InvalideConvertisseurException {

		String packageImpl;
		String classeImpl;

		if (convertisseurDatex2V2InverseImpl != null) {
			return convertisseurDatex2V2InverseImpl;
		}
		else {
			try {
				MyConfiguration myConfig = MyConfiguration.getInstance();
				packageImpl = myConfig.getStringParameter("/prism/datex2/webservices");
				classeImpl = packageImpl.concat(".ConvertisseurDatex2V2InverseImpl");

				// If the loaded class does not implement ConvertisseurDatex2V2Inverse, the cast
				// throws, and the catches install the local default instead.
				convertisseurDatex2V2InverseImpl = (ConvertisseurDatex2V2Inverse) ClassUtils.getObject(classeImpl);
				return convertisseurDatex2V2InverseImpl;
			} catch (MyException e) {
				convertisseurDatex2V2InverseImpl = new ConvertisseurDatex2V2InverseImpl();
				return convertisseurDatex2V2InverseImpl;
			} catch (Exception e) {
				convertisseurDatex2V2InverseImpl = new ConvertisseurDatex2V2InverseImpl();
				return convertisseurDatex2V2InverseImpl;
			}

		}
	}

	/**
	 * A cached instance is kept only when its exact class name matches. Otherwise it is replaced,
	 * with the local ConvertisseurDatex2V2InverseImpl used when loading fails.
	 */
	public static ConvertisseurDatex2V2Inverse getConvertisseurDatex2V2Inverse(String classeConvertisseur) throws InvalideConvertisseurException {

		if (convertisseurDatex2V2InverseImpl != null && convertisseurDatex2V2InverseImpl.getClass().getName().equals(classeConvertisseur)) {
			return convertisseurDatex2V2InverseImpl;
		}
		else {
			try {
				convertisseurDatex2V2InverseImpl = (ConvertisseurDatex2V2Inverse) ClassUtils.getObject(classeConvertisseur);
				return convertisseurDatex2V2InverseImpl;
			} catch (MyException e) {
				convertisseurDatex2V2InverseImpl = new ConvertisseurDatex2V2InverseImpl();
				return convertisseurDatex2V2InverseImpl;
			} catch (Exception e) {
				convertisseurDatex2V2InverseImpl = new ConvertisseurDatex2V2InverseImpl();
				return convertisseurDatex2V2InverseImpl;
			}

		}
	}

	/**
	 * No overload takes a class name, so the first instance created is kept for the life of the
	 * class.
	 */
	public static D2LogicalModelServices getD2LogicalModelServices() {

		String packageImpl;
		String classeImpl;

		if (d2LogicalModelServices != null) {
			return d2LogicalModelServices;
		}
		else {
			try {
				MyConfiguration myConfig = MyConfiguration.getInstance();
				packageImpl = myConfig.getStringParameter("/prism/datex2/webservices");
				classeImpl = packageImpl.concat(".D2LogicalModelServicesImpl");

				// The cast is to D2LogicalModelServicesImpl, so the configured class must be that
				// class or a subclass. Any other type falls to the catches and the local default.
				d2LogicalModelServices = (D2LogicalModelServicesImpl) ClassUtils.getObject(classeImpl);
				return d2LogicalModelServices;
			} catch (MyException e) {
				d2LogicalModelServices = new D2LogicalModelServicesImpl();
				return d2LogicalModelServices;
			} catch (Exception e) {
				d2LogicalModelServices = new D2LogicalModelServicesImpl();
				return d2LogicalModelServices;
			}

		}
	}
}
