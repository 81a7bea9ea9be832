/*
 * Generic layer that adds the account's user name to everything ContactMapper maps. The inherited
 * map already returns T, so the cast back only satisfies the compiler.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PAccount;
import nl.brabezo.parnassys.leerkracht.model.remote.RAccount;

public class AccountMapper<F extends RAccount, T extends PAccount> extends
		ContactMapper<F, T>
{
	public AccountMapper(Class<T> clazz)
	{
		super(clazz);
	}

	@Override
	public T map(F raccount) throws MapException
	{
		PAccount paccount = super.map(raccount);
		paccount.setGebruikersnaam(raccount.getGebruikersnaam());
		return (T) paccount;
	}
}
